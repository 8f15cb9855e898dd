/*
 * Wraps InAppBillingService behind one main-thread Handler. startSetup binds the service and posts
 * the support check; queries and consumes post their work the same way. A purchase starts an
 * activity whose result must be passed to handleActivityResult. startAsync and the asyncInProgress
 * flag allow one operation at a time: each operation clears the flag before its listener runs.
 * dispose refuses while an operation is running.
 */
package com.pierfrancescosoffritti.shuffly.support.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import java.util.List;

/**
 * Talks to the store's in-app billing service. Only one async operation runs at a time; its
 * listener is called on the main thread. A purchase counts only when the service lists it as owned.
 */
public class BillingHelper {

    private final Context context;
    /**
     * Every posted result runs on the main looper, whatever thread the call came from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private InAppBillingService service;
    private boolean setupDone;
    private boolean asyncInProgress;

    private int requestCode;
    private String purchaseSku;
    private PurchaseFinishedListener purchaseListener;

    /**
     * base64Key is the public key of the app's store listing, for checking signed answers. The
     * service stand-in signs nothing, so it is not used.
     */
    public BillingHelper(Context context, String base64Key) {
        // Only the application context is kept, so the helper does not hold on to the calling
        // Activity.
        this.context = context.getApplicationContext();
    }

    public void startSetup(final SetupFinishedListener listener) {
        service = InAppBillingService.bind(context);
        // Posted, so the listener runs on a later main-loop turn even when startSetup is called on
        // the main thread. setupDone is set before the listener runs, so the listener can read it.
        handler.post(() -> {
            BillingResult result = new BillingResult(service.isBillingSupported(context.getPackageName()));
            setupDone = result.isSuccess();
            listener.onSetupFinished(result);
        });
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    public boolean isAsyncInProgress() {
        return asyncInProgress;
    }

    /**
     * Lists the owned purchases. The SKU list and querySkuDetails are only for item details, which
     * no caller reads.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> skus, final InventoryListener listener) throws BillingInProgressException {
        // Throws before anything is posted if another operation is still running.
        startAsync();
        handler.post(() -> {
            ProviderRegistry inventory = new ProviderRegistry();
            for (String sku : service.getPurchases(context.getPackageName()))
                inventory.add(new Consumer(sku));
            // Cleared before the listener runs, so the listener can start the next operation.
            asyncInProgress = false;
            listener.onInventoryReceived(new BillingResult(InAppBillingService.RESULT_OK), inventory);
        });
    }

    public void consumeAsync(final Consumer purchase, final ConsumeFinishedListener listener) throws BillingInProgressException {
        startAsync();
        handler.post(() -> {
            BillingResult result = new BillingResult(service.consumePurchase(context.getPackageName(), purchase.sku));
            asyncInProgress = false;
            // The listener is optional here; the flag is cleared either way.
            if (listener != null)
                listener.onConsumeFinished(purchase, result);
        });
    }

    /**
     * Opens the store's buy screen; its result comes back through handleActivityResult with the
     * same request code.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseFinishedListener listener, String extraData) throws BillingInProgressException {
        startAsync();
        // Kept for handleActivityResult. asyncInProgress stays true until that result arrives, so
        // no other operation can start meanwhile.
        this.requestCode = requestCode;
        this.purchaseSku = sku;
        this.purchaseListener = listener;
        act.startActivityForResult(service.getBuyIntent(context.getPackageName(), sku, extraData), requestCode);
    }

    /**
     * Returns false when the result is not for the pending purchase. Throws IllegalStateException
     * when setup is not done.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // For example, after a launch with request code 7, a result with code 8 returns false and
        // leaves the pending purchase untouched.
        if (purchaseListener == null || requestCode != this.requestCode)
            return false;
        if (!setupDone)
            throw new IllegalStateException("billing helper not set up");

        PurchaseFinishedListener listener = purchaseListener;
        // Cleared before the call, so a second result with the same code returns false.
        purchaseListener = null;
        asyncInProgress = false;
        // Both conditions are needed: a RESULT_OK whose SKU is missing from the purchase list is
        // reported as RESULT_USER_CANCELED with a null purchase.
        boolean owned = resultCode == Activity.RESULT_OK
                && service.getPurchases(context.getPackageName()).contains(purchaseSku);
        if (owned)
            listener.onPurchaseFinished(new BillingResult(InAppBillingService.RESULT_OK), new Consumer(purchaseSku));
        else
            listener.onPurchaseFinished(new BillingResult(InAppBillingService.RESULT_USER_CANCELED), null);
        return true;
    }

    public void dispose() throws BillingInProgressException {
        if (asyncInProgress)
            throw new BillingInProgressException("can't dispose while an async operation is running");
        // Drops runnables posted but not yet run, such as a pending setup check, whose listener is
        // then never called. service is nulled next, so such a runnable must not run later.
        handler.removeCallbacksAndMessages(null);
        setupDone = false;
        service = null;
    }

    /**
     * The check and the set are not under a lock, so callers are expected to use the helper from
     * one thread.
     */
    private void startAsync() throws BillingInProgressException {
        if (asyncInProgress)
            throw new BillingInProgressException("another async operation is running");
        asyncInProgress = true;
    }

    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onInventoryReceived(BillingResult result, ProviderRegistry inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Consumer purchase);
    }

    public interface ConsumeFinishedListener {
        void onConsumeFinished(Consumer purchase, BillingResult result);
    }

    public static class BillingInProgressException extends Exception {
        public BillingInProgressException(String message) {
            super(message);
        }
    }
}
