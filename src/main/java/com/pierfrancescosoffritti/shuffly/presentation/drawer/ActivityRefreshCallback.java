/*
 * Adapts MainActivity to an Rx Action0, so each call() asks the activity to request the pro
 * purchase; DrawerItemListener hands one to BillingManager.showBuyDialog.
 */
package com.pierfrancescosoffritti.shuffly.presentation.drawer;

import com.pierfrancescosoffritti.shuffly.presentation.mainActivity.MainActivity;

final class ActivityRefreshCallback implements rx.functions.Action0 {

    private final MainActivity activity;

    private ActivityRefreshCallback(MainActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action0 create(MainActivity impl) {
        return new ActivityRefreshCallback(impl);
    }

    @Override
    public void call() {
        activity.requestProPurchase();
    }

}
