package com.pierfrancescosoffritti.shuffly.support;

import android.view.View;

import rx.functions.Action0;

/**
 * Wraps the caller's Action0 listener so the dialog's buy button reaches it through
 * BillingManager.onBuyClick.
 */
final class BuyClickListener implements View.OnClickListener {

    private final Action0 listener;

    private BuyClickListener(Action0 listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(Action0 listener) {
        return new BuyClickListener(listener);
    }

    @Override public void onClick(View view) {
        BillingManager.onBuyClick(listener, view);
    }
}
