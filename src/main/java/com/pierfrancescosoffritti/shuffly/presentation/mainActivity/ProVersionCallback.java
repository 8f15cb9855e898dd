/*
 * Shared purchase-finished listener that forwards each result to MainActivity.checkProVersion,
 * which marks the pro version purchased on success.
 */
package com.pierfrancescosoffritti.shuffly.presentation.mainActivity;

import com.pierfrancescosoffritti.shuffly.support.util.BillingHelper;
import com.pierfrancescosoffritti.shuffly.support.util.BillingResult;
import com.pierfrancescosoffritti.shuffly.support.util.Consumer;

final class ProVersionCallback implements BillingHelper.PurchaseFinishedListener {

    /**
     * Created eagerly once; it holds no activity reference, so one instance serves every purchase
     * flow.
     */
    private static final ProVersionCallback instance = new ProVersionCallback();

    private ProVersionCallback() {}

    public static BillingHelper.PurchaseFinishedListener getInstance() {
        return instance;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Consumer purchase) {
        MainActivity.checkProVersion(result, purchase);
    }
}
