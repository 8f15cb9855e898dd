/*
 * Tests BillingManager's purchase path, with PurchasePresenter as the listener. A buy dialog is
 * confirmed, the purchase flow starts a store activity for result, that result is handed back, and
 * a purchase recorded in InAppBillingService decides whether the flow succeeds. The presenter
 * reports each state through its view, which records "compact" or "pro" in screens, and each
 * flow's outcome is kept in results. Billing state is process-wide, so every test starts and ends
 * by clearing it.
 */
package com.pierfrancescosoffritti.shuffly.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.vending.billing.InAppBillingService;
import com.pierfrancescosoffritti.shuffly.events.InventoryEvents;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.PurchasePresenter;
import com.pierfrancescosoffritti.shuffly.support.util.BillingResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import rx.subjects.Subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    /**
     * The application context serves both the presenter's view and BillingManager.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Holds, in order, each version the presenter showed.
     */
    private final List<String> screens = new ArrayList<>();
    private final List<BillingResult> results = new ArrayList<>();
    private PurchasePresenter presenter;

    @Before
    public void setUp() throws Exception {
        reset();
        presenter = new PurchasePresenter(new PurchasePresenter.PurchaseView() {
            @Override public Context getContext() { return app; }
            @Override public void showProVersion() { screens.add("pro"); }
            @Override public void showFreeVersion() { screens.add("compact"); }
        });
        // the presenter subscribes on the io thread
        long end = System.currentTimeMillis() + 10000;
        // Waits up to ten seconds, checking every 5 ms, until the presenter has subscribed to
        // InventoryEvents. Without this wait, the inventory that setUp reports could be published
        // before the presenter listens.
        while (!((Subject<?, ?>) InventoryEvents.getInstance().getEvents()).hasObservers() && System.currentTimeMillis() < end)
            Thread.sleep(5);
        // Set up only after the subscription, so the presenter hears the initial inventory; that
        // is the single "compact" the tests expect.
        BillingManager.getInstance().setUp(app);
        // Runs the main-thread work that setUp posted.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() throws Exception {
        presenter.notifyListeners();
        reset();
    }

    @Test
    public void unpaidUserStaysLockedEvenAfterTheBuyFlow() {
        // With no recorded purchase, setup alone leaves the free version, shown once.
        assertFalse(presenter.isProVersion());
        assertEquals(Arrays.asList("compact"), screens);

        // The store answers RESULT_OK, but with no recorded purchase the flow's result still fails
        // and the presenter stays locked.
        buy(Activity.RESULT_OK);

        assertFalse(results.get(0).isSuccess());
        assertFalse(presenter.isProVersion());
    }

    @Test
    public void buyButtonRunsThePurchaseFlowThatUnlocksARecordedPurchase() {
        // Recording the purchase first makes the store answer count as a success, and the callback
        // then marks the SKU.
        InAppBillingService.recordTestPurchase("pro_version");

        buy(Activity.RESULT_OK);

        assertTrue(results.get(0).isSuccess());
        assertTrue(presenter.isProVersion());
    }

    @Test
    public void purchasesUpdatedBroadcastRestoresARecordedPurchase() {
        // Registers the receiver by hand on the application context for the billing broadcast.
        app.registerReceiver(new RestoreReceiver(), new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"));
        InAppBillingService.recordTestPurchase("pro_version");

        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        // Delivers the broadcast and runs what the receiver posts; screens then hold "compact"
        // from setup followed by "pro".
        ShadowLooper.idleMainLooper();

        assertTrue(presenter.isProVersion());
        assertEquals(Arrays.asList("compact", "pro"), screens);
    }

    // As MainActivity does: the Buy button launches the flow with request code 1001, the store's
    // answer comes back through onActivityResult, and a success marks the purchase.
    private void buy(int storeResult) {
        // A bare activity hosts the dialog and receives the store intent started for result.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager.getInstance().showBuyDialog(activity, () -> BillingManager.getInstance().launchPurchaseFlow(
                activity, "pro_version", 1001, (result, purchase) -> {
                    results.add(result);
                    if (result.isSuccess())
                        BillingManager.getInstance().markPurchased("pro_version");
                }, null));
        // The first idle shows the dialog. Clicking its positive button runs the lambda that
        // launches the flow, and the second idle runs what that posted.
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, store.requestCode);
        // True means BillingManager accepted the answer for the request code it launched, here
        // 1001.
        assertTrue(BillingManager.getInstance().handleActivityResult(store.requestCode, storeResult, new Intent()));
        ShadowLooper.idleMainLooper();
    }

    // Billing state is process-wide: forget the purchases and the helper between tests.
    private static void reset() throws Exception {
        InAppBillingService.clearTestPurchases();
        BillingManager.getInstance().dispose();
        // After dispose, the private purchasedSkus set is cleared through reflection, so a SKU
        // marked in one test is gone in the next.
        Field skus = BillingManager.class.getDeclaredField("purchasedSkus");
        skus.setAccessible(true);
        ((Set<?>) skus.get(BillingManager.getInstance())).clear();
    }
}
