/*
 * Turns inventory events into the pro or free screen. The constructor subscribes to the inventory
 * stream on the IO scheduler, with delivery on the main thread. A loaded inventory shows the pro
 * version at once, while a changed inventory re-checks the purchase through checkProVersion, which
 * also stores a flag in default shared preferences when the item is owned. isProVersion asks
 * BillingManager directly instead of reading that flag.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.Subscription;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.firebase.crash.FirebaseCrash;
import com.pierfrancescosoffritti.shuffly.support.BillingManager;
import com.pierfrancescosoffritti.shuffly.events.InventoryEvents;
import com.pierfrancescosoffritti.shuffly.events.InventoryEvents.InventoryChanged;
import com.pierfrancescosoffritti.shuffly.events.InventoryEvents.InventoryEvent;
import com.pierfrancescosoffritti.shuffly.events.InventoryEvents.InventoryLoaded;
import com.pierfrancescosoffritti.shuffly.events.Listeners;

public class PurchasePresenter extends Listeners {

    private final PurchaseView view;

    public PurchasePresenter(PurchaseView view) {
        this.view = view;
        addListener(subscribeToState());
    }

    // handle states updates

    void handleState(InventoryEvent state) {
        // InventoryLoaded goes straight to showProVersion with no billing query, and
        // InventoryChanged runs the full check. Other inventory events are ignored.
        if (state instanceof InventoryLoaded) {
            openApp();
        } else if (state instanceof InventoryChanged) {
            checkProVersion();
        }
    }

    // subscriptions

    private Subscription subscribeToState() {
        return InventoryEvents.getInstance().getEvents()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleState, ErrorConsumer.of());
    }

    // private functions

    private void openApp() {
        view.showProVersion();
    }

    // public api

    public void checkProVersion() {
        // The stored flag is only ever set to true here. Without the purchase, the free version
        // is shown and any earlier stored flag is left as it is.
        if (BillingManager.getInstance().isPurchased("pro_version")) {
            // apply() writes asynchronously, so the flag may not yet be on disk when
            // showProVersion runs.
            PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit().putBoolean("IS_USER_PRO_KEY", true).apply();
            view.showProVersion();
        } else
            view.showFreeVersion();
    }

    public boolean isProVersion() {
        // Queries BillingManager on every call; the stored IS_USER_PRO_KEY flag plays no part in
        // the answer.
        return BillingManager.getInstance().isPurchased("pro_version");
    }

    static void logError(Throwable t) {
        // Prints the stack trace, then reports the same throwable to Firebase Crash.
        t.printStackTrace();
        FirebaseCrash.report(t);
    }


    /**
     * getContext supplies the Context that checkProVersion needs to open default shared
     * preferences.
     */
    public interface PurchaseView {
        Context getContext();
        void showProVersion();
        void showFreeVersion();
    }
}
