/*
 * Action0 handed to the buy dialog from onColorSelected. When invoked it calls
 * requestPurchaseAgain on its fragment, which starts the purchase.
 */
package com.pierfrancescosoffritti.shuffly.presentation.preferences;

import rx.functions.Action0;

final class PurchaseAgainCallback implements Action0 {

    private final AppearancePreferenceFragment fragment;

    private PurchaseAgainCallback(AppearancePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 forFragment(AppearancePreferenceFragment fragment) {
        return new PurchaseAgainCallback(fragment);
    }

    @Override
    public void call() {
        fragment.requestPurchaseAgain();
    }
}
