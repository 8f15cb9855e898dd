/*
 * Keeps the app's record of which pro SKUs the user owns and drives the billing helper around that
 * record. setUp builds the helper and starts setup. SetupListener hands the result to
 * handleSetupResult, which on success queries inventory. PurchaseListener passes the answer to
 * handleInventory, which fills purchasedSkus and posts InventoryChanged on the inventory bus.
 * isPurchased answers from purchasedSkus alone, so it reads false until a query or markPurchased
 * adds the SKU. The helper-facing methods catch NullPointerException, so calls made before setUp
 * or after dispose print a stack trace instead of crashing.
 */
package com.pierfrancescosoffritti.shuffly.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;

import rx.functions.Action0;

import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.events.InventoryEvents;
import com.pierfrancescosoffritti.shuffly.support.util.BillingHelper;
import com.pierfrancescosoffritti.shuffly.support.util.BillingResult;
import com.pierfrancescosoffritti.shuffly.support.util.Consumer;
import com.pierfrancescosoffritti.shuffly.support.util.ProviderRegistry;
import com.pierfrancescosoffritti.shuffly.utils.AnalyticsTracker;
import com.pierfrancescosoffritti.shuffly.utils.ThemeColors;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingManager {

    /**
     * Single eager instance, so purchasedSkus and the helper are shared by every caller in the
     * process and outlive any one activity.
     */
    private static BillingManager instance = new BillingManager();
    public static BillingManager getInstance() { return instance; }

    private BillingHelper helper;

    /**
     * The SKUs whose ownership is checked in every purchase query and recorded in purchasedSkus.
     */
    private static final String[] proSkus = { "pro_version" };
    private static final String[] noSkus = {};

    /**
     * Only grows: SKUs are added on restore and by markPurchased, and nothing in this class
     * removes them, so a later failed query does not take pro away.
     */
    private final Set<String> purchasedSkus;

    private BillingManager() {
        purchasedSkus = new HashSet<>();
    }

    /**
     * Reached through SetupListener. A failed setup does nothing further, and helper stays
     * assigned, so a later setUp call also does nothing because helper is no longer null.
     */
    void handleSetupResult(BillingResult result) {
        if(result.isSuccess()) {
            queryPurchases();
        }
    }

    /**
     * InventoryChanged is posted on both paths so that listeners re-check the purchase even when
     * the query failed. On failure, purchasedSkus is left unchanged.
     */
    void handleInventory(BillingResult result, ProviderRegistry inventory) {
        if (result.isFailure()) {
            InventoryEvents.getInstance().post(new InventoryEvents.InventoryChanged());
        } else {
            for(String sku : proSkus) {
                // Example: with proSkus as { "pro_version" }, a successful inventory containing
                // that SKU adds it, and isPurchased("pro_version") then returns true.
                if(inventory.hasConsumer(sku)) {
                    purchasedSkus.add(sku);
                    Log.d(getClass().getSimpleName(), "purchase restored: " + sku);
                }
            }

            for (String sku : noSkus) {
                Consumer purchase = inventory.getConsumer(sku);
                if (purchase != null)
                    consumePurchase(purchase, null);
            }

            InventoryEvents.getInstance().post(new InventoryEvents.InventoryChanged());
        }
    }

    /**
     * While another async operation is running, this only logs, so the listener is never called
     * and no InventoryChanged follows. A null helper, before setUp or after dispose, ends up in the
     * NullPointerException catch.
     */
    private void queryInventory(BillingHelper.InventoryListener listener, String... skus) {
        try {
            if (helper.isAsyncInProgress())
                Log.d("IabManager", "asyncInProgress");
            else {
                List<String> skuList = Arrays.asList(skus);
                helper.queryInventoryAsync(true, skuList, listener);
            }
        } catch (NullPointerException e) { e.printStackTrace(); }
        catch (BillingHelper.BillingInProgressException e) {
            e.printStackTrace();
            Log.e("IabManager", "can't start async operations. IabAsyncInProgressException");
        }
    }

    /**
     * A failure to start is only logged, and the listener (null when called from handleInventory)
     * is then never called.
     */
    private void consumePurchase(Consumer purchase, BillingHelper.ConsumeFinishedListener consumeFinishedListener) {

        try {
            helper.consumeAsync(purchase, consumeFinishedListener);
        } catch (BillingHelper.BillingInProgressException e) {
            e.printStackTrace();
            Log.e("IabManager", "can't start async operations. IabAsyncInProgressException");
        }
        catch (NullPointerException e) { e.printStackTrace(); }
    }

    /**
     * Runs the action the caller passed to showBuyDialog when the dialog's buy button is pressed.
     */
    static void onBuyClick(Action0 listener, View view) {
        listener.call();
    }

    // Reassembles the public key from its split parts, undoing the character substitutions.
    private String getPublicKey() {
        String keyPart1 = "M11B1jANBgkqhkiG9w0BAQEFAAOCAQ8AM11BCgKCAQEApez9yXL1VV6LZR0ju9zm0ABgJfjfckEs90";
        String keyPart2 = "4MPAC41Ti8bwG8w9h8ds3qbBjBe3GrTWL45iXuhlhZbqX/qjFusYW+a7T211rd0YKHu6PI";
        String keyPart3 = "24zZo0j8Gs3tkAJgisMkFafg6Vu53iq3VEkAszomkOCVao+Fh";
        String keyPart4 = "9o4LykU2UzZZfHAxvJmrLeSxnEXjkUEac3pGA6NfsuCk1YNyjGWMW7v5akLTieC7pjVQb6RDld";
        String keyPart5 = "rDrxR9lSa0lC9twBkL/fVCbNPfBPrXR5AlDa0YbgrFClN3";
        String keyPart6 = "kjdlPJO5zgB9oLDxiW4v/CyskUXP6uNf2hA3B0rVau";
        String keyPart7 = "QGtfkYf0Myt5M9UIW25tEPAeFpQIDAQAB";

        return keyPart1.replaceAll("1", "I") + keyPart2.replaceAll("d", "o") + keyPart3.replaceAll("a", "W") + keyPart4 + keyPart5 + keyPart6 + keyPart7;
    }

    /**
     * Queries only the pro SKUs; the result reaches handleInventory through a new
     * PurchaseListener.
     */
    private void queryPurchases() {
        queryInventory(PurchaseListener.create(this), proSkus);
    }

    /**
     * Builds the message from HTML string resources, the intro plus six numbered features,
     * appended in order into one builder; this code adds no separators between them.
     */
    public void showBuyDialog(Activity context, Action0 listener){
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24 (N), so
        // older devices use the deprecated one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sb.append(Html.fromHtml(context.getString(R.string.buy_pro_version_message), Html.FROM_HTML_MODE_LEGACY));
            sb.append(Html.fromHtml("1. " + context.getString(R.string.buy_pro_version_no_ads), Html.FROM_HTML_MODE_LEGACY));
            sb.append(Html.fromHtml("2. " + context.getString(R.string.buy_pro_version_customize_colors), Html.FROM_HTML_MODE_LEGACY));
            sb.append(Html.fromHtml("3. " + context.getString(R.string.buy_pro_version_filter_keyword_search), Html.FROM_HTML_MODE_LEGACY));
            sb.append(Html.fromHtml("4. " + context.getString(R.string.buy_pro_version_shuffle_in_fullscreen), Html.FROM_HTML_MODE_LEGACY));
            sb.append(Html.fromHtml("5. " + context.getString(R.string.change_navbar_color), Html.FROM_HTML_MODE_LEGACY));
            sb.append(Html.fromHtml("6. " + context.getString(R.string.buy_pro_version_new_features), Html.FROM_HTML_MODE_LEGACY));
        } else {
            //noinspection deprecation
            sb.append(Html.fromHtml(context.getString(R.string.buy_pro_version_message)));
            //noinspection deprecation
            sb.append(Html.fromHtml("1. " + context.getString(R.string.buy_pro_version_no_ads)));
            //noinspection deprecation
            sb.append(Html.fromHtml("2. " + context.getString(R.string.buy_pro_version_customize_colors)));
            //noinspection deprecation
            sb.append(Html.fromHtml("3. " + context.getString(R.string.buy_pro_version_filter_keyword_search)));
            //noinspection deprecation
            sb.append(Html.fromHtml("4. " + context.getString(R.string.buy_pro_version_shuffle_in_fullscreen)));
            //noinspection deprecation
            sb.append(Html.fromHtml("5. " + context.getString(R.string.change_navbar_color)));
            //noinspection deprecation
            sb.append(Html.fromHtml("6. " + context.getString(R.string.buy_pro_version_new_features)));
        }

        // The message is passed as sb.toString(), a plain String, so any styling from the parsed
        // HTML is dropped. The positive button reaches the caller's action through
        // BuyClickListener. The negative button has no listener, so cancelling runs no app code.
        new LovelyStandardDialog(context)
                .setTopColor(ThemeColors.getInstance().getAccentColor())
                .setButtonsColor(ThemeColors.getInstance().getAccentColor())
                .setIcon(R.drawable.ic_buy_pro_version_36dp)
                .setTitle(R.string.buy_pro_version)
                .setMessage(sb.toString())
                .setPositiveButton(R.string.buy_pro, BuyClickListener.create(listener))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * While another helper operation is running this only logs, and the listener is never called.
     * A failure to start is also reported to analytics as a failed purchase.
     */
    public void launchPurchaseFlow(Activity act, String sku, int rc, BillingHelper.PurchaseFinishedListener listener, String extraData) {
        try {
            if(helper.isAsyncInProgress())
                Log.d("IabManager", "asyncInProgress");
            else
                helper.launchPurchaseFlow(act, sku, rc, listener, extraData);
        } catch (BillingHelper.BillingInProgressException e) {
            e.printStackTrace();
            Log.e("IabManager", "can't start async operations. IabAsyncInProgressException");
            AnalyticsTracker.getInstance().logPurchaseFailed();
        } catch (NullPointerException e) { e.printStackTrace(); }
    }

    /**
     * Only the first call, or the first call after a successful dispose, creates the helper and
     * starts setup; the result arrives through SetupListener.
     */
    public void setUp(Context context) {
        if(helper == null)
            try {
                helper = new BillingHelper(context, getPublicKey());
                helper.startSetup(SetupListener.create(this));
            } catch (NullPointerException e) { e.printStackTrace(); }
    }
    /**
     * Adds the SKU at once, so isPurchased is true immediately, then re-queries inventory, which
     * posts InventoryChanged when it completes.
     */
    public void markPurchased(String sku) {
        this.purchasedSkus.add(sku);
        this.queryPurchases();
    }

    /**
     * Returns false when the helper is missing or throws IllegalStateException; otherwise it
     * returns whatever the helper reports.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        boolean helperLaunched = false;
        try{
            helperLaunched = helper.handleActivityResult(requestCode, resultCode, data);
        }
        catch (IllegalStateException e) { e.printStackTrace(); }
        catch (NullPointerException e) { e.printStackTrace(); }

        return helperLaunched;
    }

    /**
     * The IllegalStateException thrown here is not caught by this method, so it reaches the
     * caller; RestoreReceiver relies on it to fall back to setUp. Only NullPointerException is
     * swallowed.
     */
    public void queryIfSetUp() {
        try {
            if(helper == null || !helper.isSetupDone()) {
                Log.d(getClass().getSimpleName(), "iabHelper not set up");
                throw new IllegalStateException("iabHelper not set up");
            }
            queryPurchases();
        } catch (NullPointerException e) { e.printStackTrace(); }
    }

    /**
     * Reads only the local set and runs no query, so it returns false until a successful inventory
     * result or markPurchased adds the SKU.
     */
    public boolean isPurchased(String sku) {
        return purchasedSkus.contains(sku);
    }

    /**
     * helper is set to null only after helper.dispose returns normally, which lets setUp build a
     * new one. If dispose throws, helper keeps its old value and setUp keeps doing nothing.
     */
    public void dispose() {
        try {
            if (helper != null) {
                helper.dispose();
            }
            helper = null;
        } catch (BillingHelper.BillingInProgressException e) {
            e.printStackTrace();
            Log.e("IabManager", "can't start async operations. IabAsyncInProgressException");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e("IabManager", "service not registered?");
        } catch (NullPointerException e) { e.printStackTrace(); }
    }
}
