/*
 * Connects the payload event stream and the saved video query to a PlaybackView. The constructor
 * subscribes to PayloadEvents: it forwards only PayloadEvent instances to the view on the main
 * thread and reports stream errors to the crash reporter. start() reloads the saved query, adds it
 * to the MediaLibrary, shows it at once and schedules a single onTick call 300 ms later.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.Subscription;

import android.os.Handler;

import com.google.firebase.crash.FirebaseCrash;
import com.pierfrancescosoffritti.shuffly.events.Listeners;
import com.pierfrancescosoffritti.shuffly.events.PayloadEvents;
import com.pierfrancescosoffritti.shuffly.events.PayloadEvents.BasePayloadEvent;
import com.pierfrancescosoffritti.shuffly.events.PayloadEvents.PayloadEvent;
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.prefs.VideoQueryPreferences;
import com.pierfrancescosoffritti.shuffly.prefs.VideoQueryPreferences.SavedVideoQuery;
import com.pierfrancescosoffritti.shuffly.presentation.channelselection.ContentType;

public class PlaybackPresenter extends Listeners {

    public interface PlaybackView {
        void showEvent(String title, Object icon, ContentType type);
        void onTick();
    }

    private final PlaybackView mView;

    public PlaybackPresenter(PlaybackView view) {
        mView = view;
        addSubscription(subscribeToPlayback());
    }

    /**
     * Other BasePayloadEvent subtypes are dropped without any view update.
     */
    private void dispatchEvent(BasePayloadEvent event) {
        if(event instanceof PayloadEvent) {
            showEvent(event.getName(), event.getPayload(), event.getSource());
        }
    }

    private void showEvent(String title, Object icon, ContentType type) {
        mView.showEvent(title, icon, type);
    }

    /**
     * Prints the error locally and also sends it to Firebase crash reporting.
     */
    static void logError(Throwable error) {
        error.printStackTrace();
        FirebaseCrash.report(error);
    }

    private void startPlaybackTimer() {
        SavedVideoQuery state = VideoQueryPreferences.getInstance().loadQuery();

        MediaLibrary.getInstance().addContent(state.name, state.icon, state.category, state.query);
        mView.showEvent(state.name, state.icon, state.category);

        // new Handler() binds to the calling thread's Looper, so start() must run on a thread that
        // has one, such as the main thread. The tick is posted once, not repeated.
        Handler handler = new Handler();
        handler.postDelayed(mView::onTick, 300);
    }

    private Subscription subscribeToPlayback() {
        PayloadEvents events = PayloadEvents.getInstance();
        return events.getEvents()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        event -> dispatchEvent(event),
                        error -> logError(error)
                );
    }

    @Override
    public void start() {
        startPlaybackTimer();
    }

}
