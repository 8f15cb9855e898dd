/*
 * Drives the main screen from two event streams. Setting events switch the view between the player
 * and the list, and purchase events reveal the rating options. Both subscriptions are made in the
 * constructor, subscribed on the IO scheduler and delivered on the Android main thread, so every
 * MainView call here runs on the UI thread. Each Subscription is handed to the inherited
 * addListener. Errors on the setting stream are printed and reported to Firebase Crash through
 * CrashLogConsumer, while errors on the purchase stream are only printed.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.Subscription;

import com.google.firebase.crash.FirebaseCrash;
import com.pierfrancescosoffritti.shuffly.events.Listeners;
import com.pierfrancescosoffritti.shuffly.events.PlaylistEvents;
import com.pierfrancescosoffritti.shuffly.events.PlaylistEvents.PlaylistRenamed;
import com.pierfrancescosoffritti.shuffly.events.PurchaseEvents;
import com.pierfrancescosoffritti.shuffly.events.PurchaseEvents.PurchaseEvent;
import com.pierfrancescosoffritti.shuffly.events.SettingsEvents;
import com.pierfrancescosoffritti.shuffly.events.SettingsEvents.SettingChanged;
import com.pierfrancescosoffritti.shuffly.events.SettingsEvents.SettingEvent;
import com.pierfrancescosoffritti.shuffly.events.SettingsEvents.SettingReset;
import com.pierfrancescosoffritti.shuffly.utils.AnalyticsTracker;

public class MainPresenter extends Listeners {

    private final MainView view;

    /**
     * The view is assigned before either subscription is made, because a handler may use it as
     * soon as an event is delivered.
     */
    public MainPresenter(MainView view) {
        this.view = view;
        addListener(subscribePlayer());
        addListener(subscribeFlags());
    }

    /* ###################### HANDLE STATES ###################### */

    private void handlePurchaseEvent(PurchaseEvents.Event event) {
        // Only PurchaseEvent reveals the rating options; any other purchase event type is ignored.
        if(event instanceof PurchaseEvent)
            view.showRatingOptions();
    }

    private void handleFlagState(SettingEvent state) {
        // SettingReset shows the list and SettingChanged shows the player; any other setting event
        // changes nothing.
        if (state instanceof SettingReset)
            showListView();
        else if (state instanceof SettingChanged)
            showPlayerView();
    }

    /* ###################### SUBSCRIPTIONS ###################### */

    private Subscription subscribeFlags() {
        return PurchaseEvents.getInstance().getEvents()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handlePurchaseEvent, ErrorPrintConsumer.getInstance());
    }

    private Subscription subscribePlayer() {
        return SettingsEvents.getInstance().getEvents()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleFlagState, CrashLogConsumer.getInstance());
    }

    // ----------------------------- view interaction -----------------------------

    private void showPlayerView() {
        view.showPlayer();
    }

    private void showListView() {
        view.showList();
    }

    // ----------------------------- public API -----------------------------

    public void resetPreferences() {
        // Records a shuffle in analytics, then posts a new PlaylistRenamed event on the playlist
        // bus for its subscribers; the view is not touched here.
        AnalyticsTracker.getInstance().logShuffle();
        PlaylistEvents.getInstance().post(new PlaylistRenamed());
    }

    // ----------------------------- utils -----------------------------

    static void logError(Throwable t) {
        // Package-private so CrashLogConsumer can reach it; the trace is printed locally and the
        // same throwable is sent to Firebase Crash.
        t.printStackTrace();
        FirebaseCrash.report(t);
    }


    public interface MainView {
        void showPlayer();
        void showList();
        void showRatingOptions();
    }
}
