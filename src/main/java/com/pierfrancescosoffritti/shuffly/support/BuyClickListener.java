package com.pierfrancescosoffritti.shuffly.support;

import android.view.View;

import a.c.a_2;

/**
 * Wraps the caller's a_2 listener so the dialog's buy button reaches it through
 * BillingManager.onBuyClick.
 */
final class BuyClickListener implements View.OnClickListener {

    private final a_2 listener;

    private BuyClickListener(a_2 listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(a_2 listener) {
        return new BuyClickListener(listener);
    }

    @Override public void onClick(View view) {
        BillingManager.onBuyClick(listener, view);
    }
}
