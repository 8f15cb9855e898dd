package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.Subscription;

import com.pierfrancescosoffritti.shuffly.events.Listeners;
import com.pierfrancescosoffritti.shuffly.utils.ThemeColors;
import com.pierfrancescosoffritti.shuffly.utils.ThemeColors.AccentColorEvent;
import com.pierfrancescosoffritti.shuffly.utils.ThemeColors.PrimaryColorEvent;
import com.pierfrancescosoffritti.shuffly.utils.ThemeColors.ThemeEvent;

/**
 * Presenter that pushes the current ThemeColors values to the view whenever the theme bus emits.
 */
public class RatingCountPresenter extends Listeners {

    private RatingCountView view;

    public RatingCountPresenter(RatingCountView view) {
        this.view = view;
        addListener(subscribeRatingEvents());
    }

    // handle state updates

    private void handleRatingEvent(ThemeEvent event) {
        // A PrimaryColorEvent refreshes both values given to showCounts. An AccentColorEvent
        // refreshes only showFavouriteCount, and other events are ignored.
        if (event instanceof PrimaryColorEvent)
            view.showCounts(ThemeColors.getInstance().getPrimaryColor(), ThemeColors.getInstance().getPrimaryColorDark());
        else if (event instanceof AccentColorEvent)
            view.showFavouriteCount(ThemeColors.getInstance().getAccentColor());
    }

    // public API

    public void refresh() {
        // Pushes all three current values at once, whether or not any event has arrived.
        view.showCounts(getLikeCount(), getDislikeCount());
        view.showFavouriteCount(getFavouriteCount());
    }

    // public getters

    public int getLikeCount() {
        return ThemeColors.getInstance().getPrimaryColor();
    }

    public int getDislikeCount() {
        return ThemeColors.getInstance().getPrimaryColorDark();
    }

    public int getFavouriteCount() {
        return ThemeColors.getInstance().getAccentColor();
    }

    // subscriptions

    private Subscription subscribeRatingEvents() {
        // Only a success handler is passed to this subscription.
        return ThemeColors.getInstance().getBus()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleRatingEvent);
    }

    // view interface

    public interface RatingCountView {
        void showCounts(int likeCount, int dislikeCount);
        void showFavouriteCount(int favouriteCount);
    }
}
