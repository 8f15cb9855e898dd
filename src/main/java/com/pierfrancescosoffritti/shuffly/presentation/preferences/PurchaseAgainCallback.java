package com.pierfrancescosoffritti.shuffly.presentation.preferences;

import a.c.a_2;

/**
 * Callback given to the buy dialog after a non-pro color pick. It starts the purchase through the
 * fragment.
 */
final class PurchaseAgainCallback implements a_2 {

    private final AppearancePreferenceFragment fragment;

    private PurchaseAgainCallback(AppearancePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    public static a_2 forFragment(AppearancePreferenceFragment fragment) {
        return new PurchaseAgainCallback(fragment);
    }

    @Override
    public void a() {
        fragment.requestPurchaseAgain();
    }
}
