/*
 * Action0 handed to the buy dialog from onPreferenceChange. When invoked it calls requestPurchase
 * on its fragment, starting the purchase.
 */
package com.pierfrancescosoffritti.shuffly.presentation.preferences;

import rx.functions.Action0;

final class PurchaseCallback implements Action0 {

    private final AppearancePreferenceFragment fragment;

    private PurchaseCallback(AppearancePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 forFragment(AppearancePreferenceFragment fragment) {
        return new PurchaseCallback(fragment);
    }

    @Override
    public void call() {
        fragment.requestPurchase();
    }
}
