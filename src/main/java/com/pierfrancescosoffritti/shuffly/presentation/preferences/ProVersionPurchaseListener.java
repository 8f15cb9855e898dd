/*
 * Stateless singleton listener given to BillingManager.launchPurchaseFlow. It forwards every
 * finished purchase to PreferencesActivity.handlePurchaseResult, so it keeps no reference to any
 * activity.
 */
package com.pierfrancescosoffritti.shuffly.presentation.preferences;

import com.pierfrancescosoffritti.shuffly.support.util.BillingHelper;
import com.pierfrancescosoffritti.shuffly.support.util.BillingResult;
import com.pierfrancescosoffritti.shuffly.support.util.Consumer;

final class ProVersionPurchaseListener implements BillingHelper.PurchaseFinishedListener {

    private static final ProVersionPurchaseListener instance = new ProVersionPurchaseListener();

    private ProVersionPurchaseListener() {}

    public static BillingHelper.PurchaseFinishedListener getInstance() {
        return instance;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Consumer purchase) {
        PreferencesActivity.handlePurchaseResult(result, purchase);
    }
}
