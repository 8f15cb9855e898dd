/*
 * Passes the billing helper's setup callback to BillingManager.handleSetupResult, which queries
 * purchases only when setup succeeded. BillingManager.setUp hands the instance made by the static
 * create factory to startSetup.
 */
package com.pierfrancescosoffritti.shuffly.support;

import com.pierfrancescosoffritti.shuffly.support.util.BillingHelper;
import com.pierfrancescosoffritti.shuffly.support.util.BillingResult;

final class SetupListener implements BillingHelper.SetupFinishedListener {

    private final BillingManager manager;

    private SetupListener(BillingManager manager) {
        this.manager = manager;
    }

    public static BillingHelper.SetupFinishedListener create(BillingManager manager) {
        return new SetupListener(manager);
    }

    @Override public void onSetupFinished(BillingResult result) {
        this.manager.handleSetupResult(result);
    }
}
