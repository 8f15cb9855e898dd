/*
 * Drives the rating, favourite and playback controls for the current video. The constructor
 * subscribes to four streams, each read on the IO scheduler and delivered on the main thread:
 * playlist events show a new video's info, UI item selections reset the rating, setting events
 * show or hide the controls, and video-list updates set the favourite mark. Like, dislike and
 * remove set the rating in the view at once, then queue the request on NetworkQueue. The reply,
 * mapped to 0 like, 1 dislike, 2 none or 3 unspecified, sets the rating again, and an error falls
 * back to 2.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.Subscription;

import com.google.firebase.crash.FirebaseCrash;
import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.auth.AuthHelper;
import com.pierfrancescosoffritti.shuffly.events.Listeners;
import com.pierfrancescosoffritti.shuffly.events.PlaylistEvents;
import com.pierfrancescosoffritti.shuffly.events.PlaylistEvents.PlaylistEvent;
import com.pierfrancescosoffritti.shuffly.events.PlaylistEvents.PlaylistSongs;
import com.pierfrancescosoffritti.shuffly.events.SettingsEvents;
import com.pierfrancescosoffritti.shuffly.events.SettingsEvents.SettingChanged;
import com.pierfrancescosoffritti.shuffly.events.SettingsEvents.SettingEvent;
import com.pierfrancescosoffritti.shuffly.events.SettingsEvents.SettingReset;
import com.pierfrancescosoffritti.shuffly.events.UiEvents;
import com.pierfrancescosoffritti.shuffly.events.UiEvents.Event;
import com.pierfrancescosoffritti.shuffly.events.UiEvents.ItemSelected;
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.util.holder.ValueHolders.MutableHolder;
import com.pierfrancescosoffritti.shuffly.util.holder.ValueHolders.ReadOnlyHolder;
import com.pierfrancescosoffritti.shuffly.util.holder.ValueHolders.ValueHolder;
import com.pierfrancescosoffritti.shuffly.network.NetworkQueue;
import com.pierfrancescosoffritti.shuffly.youtube.VideoRatingFetcher;
import com.pierfrancescosoffritti.shuffly.utils.AnalyticsTracker;

public class RatingPresenter extends Listeners {

    private final RatingView view;

    /**
     * Each stream has its own error action: ThrowableReportAction, FailureLogConsumer,
     * ErrorLogConsumer and FavouriteErrorPrinter, in subscription order.
     */
    public RatingPresenter(RatingView view) {
        this.view = view;
        addListener(subscribeFavouriteUpdates());
        addListener(subscribeRatingState());
        addListener(subscribePlayerState());
        addListener(subscribeFavouriteState());
    }

    //////////////// states ////////////////

    private void handleRatingReset(Event state) {
        // Selecting an item shows rating 2 (none), animated; other UI events are ignored.
        if (state instanceof ItemSelected)
            view.setRating(2, true);
    }

    private void handlePlayerState(SettingEvent state) {
        // SettingChanged shows both control sets and SettingReset hides them; any other setting
        // event is ignored.
        if (state instanceof SettingChanged)
            showPlayingUi();
        else if (state instanceof SettingReset)
            showPausedUi();
    }


    private void handleFavouriteChange(ValueHolder holder) {
        // Only the holder's type decides the mark, not its value: ReadOnlyHolder clears it,
        // MutableHolder sets it, and any other holder leaves it as it was.
        if (holder instanceof ReadOnlyHolder)
            view.setFavourite(false);
        else if (holder instanceof MutableHolder)
            view.setFavourite(true);
    }

    private void handleFavouriteState(PlaylistEvent state) {
        // Only PlaylistSongs carries video info, and its songs array is passed on to showVideoInfo
        // unchanged.
        if (state instanceof PlaylistSongs)
            showVideoInfo(((PlaylistSongs) state).getSongs());
    }

    // subscriptions

    private Subscription subscribeFavouriteUpdates() {
        return PlaylistEvents.getInstance().getEvents()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleFavouriteState, ThrowableReportAction.of());
    }

    private Subscription subscribeRatingState() {
        return UiEvents.getInstance().getEvents()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleRatingReset, FailureLogConsumer.getInstance());
    }

    private Subscription subscribePlayerState() {
        return SettingsEvents.getInstance().getEvents()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handlePlayerState, ErrorLogConsumer.getInstance());
    }

    private Subscription subscribeFavouriteState() {
        // This is the same MediaLibrary video list that toggleFavourite adds to and removes from.
        return MediaLibrary.getInstance().getVideoList().getUpdates()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleFavouriteChange, FavouriteErrorPrinter.getInstance());
    }

    // view interaction

    private void showPlayingUi() {
        view.showPlayingControls();
        view.showVideoControls();
    }

    /**
     * Hides both control sets together, mirroring showPlayingUi.
     */
    private void showPausedUi() {
        view.hidePlayingControls();
        view.hideVideoControls();
    }

    /**
     * Expects at least two elements: element 0 is the video id and element 1 is shown as the
     * artist. The rating is cleared and the favourite mark is set from the local list right away,
     * while the rating lookup waits on NetworkQueue.
     */
    private void showVideoInfo(String[] videoInfo) {
        view.showVideoControls();
        view.showPlayingControls();
        view.resetRating();

        view.showArtist(videoInfo[1]);

        view.setFavourite(MediaLibrary.getInstance().getVideoList().contains(videoInfo[0]));

        // The lambda captures this array, so the queued lookup carries the id of the video shown
        // here even if the queue moves on before the task runs.
        NetworkQueue.getInstance().enqueue(() -> loadRatingFor(videoInfo));
    }

    /**
     * Package-private entry point for the queued lookup; only element 0 is passed on.
     */
    void loadRatingFor(String[] videoInfo) {
        loadRating(videoInfo[0]);
    }

    private void loadRating(String videoId) {
        // The queued task may run after the queue has moved to another video, so the id is checked
        // against the video that is current now.
        String[] currentVideoInfo = MediaLibrary.getInstance().getQueue().getCurrentVideoInfo();
        // With no current video, nothing is fetched and the view keeps the state set by
        // resetRating.
        if (currentVideoInfo == null)
            return;

        // A fetch happens only when the ids match and a user is signed in. Otherwise the cleared
        // rating stays in place.
        if(videoId.equals(currentVideoInfo[0]) && AuthHelper.getInstance().isSignedIn())
            VideoRatingFetcher.fetchRating(videoId)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .map(this::ratingToInt)
                    .subscribe(this::showRating, RatingErrorPrinter.getInstance());
    }

    /**
     * Maps API rating strings to the view's indexes; for example, "dislike" gives 1. Any other
     * string throws IllegalArgumentException, and inside map that error reaches the subscriber's
     * error action instead of onNext.
     */
    private int ratingToInt(String rating) {
        switch (rating) {
            case "like":
                return 0;
            case "dislike":
                return 1;
            case "none":
                return 2;
            case "unspecified":
                return 3;
        }
        throw new IllegalArgumentException("invalid rating value: " + rating);
    }

    private void showRating(Integer rating) {
        // Server values are shown with animate set to true, while the immediate values set by the
        // public rating methods use false.
        view.setRating(rating, true);
    }

    // rating-related functions

    private void showRatingResult(Integer rating) {
        // Shows the rating that the update reply yields, animated in the same way as a fetched
        // rating.
        view.setRating(rating, true);
    }

    private void rateVideo(String videoId, String rating) {
        // Sends the new rating string for videoId, then passes the reply through ratingToInt
        // before showing it. Callers run this from a NetworkQueue task.
        VideoRatingFetcher.updateRating(videoId, rating)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(this::ratingToInt)
                .subscribe(this::showRatingResult, this::handleRatingError);
    }

    /**
     * Any failure, including an unknown rating string from ratingToInt, resets the view to 2
     * (none) and discards the value set before the request.
     */
    private void handleRatingError(Throwable t) {
        t.printStackTrace();
        view.setRating(2, true);
        // The null check covers throwables that have no message. A message that contains 403
        // anywhere also shows rating_are_disabled.
        if(t.getMessage() != null && t.getMessage().contains("403"))
            view.showMessage(R.string.rating_are_disabled);
    }

    final void rateLike(String[] currentVideoInfo) {
        // Like the two private variants below, only element 0 of the array captured when the user
        // acted is used.
        rateVideo(currentVideoInfo[0], "like");
    }

    private void rateDislike(String[] currentVideoInfo) {
        rateVideo(currentVideoInfo[0], "dislike");
    }

    private void rateNone(String[] currentVideoInfo) {
        rateVideo(currentVideoInfo[0], "none");
    }

    // logging

    static void logFailure(Throwable t) {
        // Called by FailureLogConsumer for UI-stream errors; prints the trace and reports to
        // Firebase Crash.
        t.printStackTrace();
        FirebaseCrash.report(t);
    }

    static void logCrashFailure(Throwable t) {
        // Called by ErrorLogConsumer for setting-stream errors; behaves the same as logFailure.
        t.printStackTrace();
        FirebaseCrash.report(t);
    }

    static void logError(Throwable t) {
        // Uses the same print-and-report steps as the two methods above.
        t.printStackTrace();
        FirebaseCrash.report(t);
    }

    // API

    public void removeRating() {
        String[] currentVideoInfo = MediaLibrary.getInstance().getQueue().getCurrentVideoInfo();
        // When no video is current, nothing happens at all, not even analytics.
        if (currentVideoInfo != null) {
            AnalyticsTracker.getInstance().logEvent("removeRating");
            // Shows 2 (none) at once, without animation; the reply or the error handler settles
            // the final value.
            view.setRating(2, false);

            // The captured array keeps the request tied to the video that was current when the
            // user acted.
            NetworkQueue.getInstance().enqueue(() -> rateNone(currentVideoInfo));
        }
    }

    public void likeVideo() {
        String[] currentVideoInfo = MediaLibrary.getInstance().getQueue().getCurrentVideoInfo();
        if (currentVideoInfo != null) {
            AnalyticsTracker.getInstance().logEvent("likeVideo");
            // 0 is like in ratingToInt's numbering, and the request goes out later through
            // NetworkQueue.
            view.setRating(0, false);

            NetworkQueue.getInstance().enqueue(() -> rateLike(currentVideoInfo));
        }
    }

    public void dislikeVideo() {
        String[] currentVideoInfo = MediaLibrary.getInstance().getQueue().getCurrentVideoInfo();
        if (currentVideoInfo != null) {
            AnalyticsTracker.getInstance().logEvent("dislikeVideo");
            // 1 is dislike in ratingToInt's numbering.
            view.setRating(1, false);

            NetworkQueue.getInstance().enqueue(() -> rateDislike(currentVideoInfo));
        }
    }

    public void toggleFavourite() {
        // Flips whether the current id is in the MediaLibrary video list and updates the mark
        // directly, without waiting for the list's update stream; the contains check means this
        // path never adds an id twice.
        String[] currentVideoInfo = MediaLibrary.getInstance().getQueue().getCurrentVideoInfo();
        if (currentVideoInfo != null) {
            if (!MediaLibrary.getInstance().getVideoList().contains(currentVideoInfo[0])) {
                MediaLibrary.getInstance().getVideoList().add(currentVideoInfo[0]);
                view.setFavourite(true);
                AnalyticsTracker.getInstance().logEvent("favouriteVideo_add");
            }
            else {
                MediaLibrary.getInstance().getVideoList().remove(currentVideoInfo[0]);
                view.setFavourite(false);
                AnalyticsTracker.getInstance().logEvent("favouriteVideo_remove");
            }
        }
    }

    public void showInfo() {
        String[] currentVideoInfo = MediaLibrary.getInstance().getQueue().getCurrentVideoInfo();
        if (currentVideoInfo != null) {
            AnalyticsTracker.getInstance().logEvent("showInfo_video");
            // Passes element 0 as the id and element 1 as the title, which is the same element
            // showVideoInfo shows as the artist.
            view.showVideoDetails(currentVideoInfo[0], currentVideoInfo[1]);
        }
    }

    public String getCurrentVideoId() {
        // Returns null when the queue has no current video, so callers must check the result.
        String[] currentVideoInfo = MediaLibrary.getInstance().getQueue().getCurrentVideoInfo();
        if (currentVideoInfo != null)
            return currentVideoInfo[0];
        else
            return null;
    }

    /**
     * setRating takes the indexes 0 to 3 produced by ratingToInt; animate is true for server
     * values and false for the user's own taps.
     */
    public interface RatingView {
        void setRating(int rating, boolean animate);
        void showArtist(String artist);
        void setFavourite(boolean favourite);
        void showMessage(int stringId);
        void showVideoDetails(String videoId, String videoTitle);
        void resetRating();
        void hidePlayingControls();
        void showPlayingControls();
        void showVideoControls();
        void hideVideoControls();
    }
}
