package com.pierfrancescosoffritti.shuffly.presentation.preferences;

import a.c.a_2;

/**
 * Callback given to the buy dialog from the colored navigation bar toggle. It starts the purchase
 * through the fragment.
 */
final class PurchaseCallback implements a_2 {

    private final AppearancePreferenceFragment fragment;

    private PurchaseCallback(AppearancePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    public static a_2 forFragment(AppearancePreferenceFragment fragment) {
        return new PurchaseCallback(fragment);
    }

    @Override
    public void a() {
        fragment.requestPurchase();
    }
}
