/*
 * Keeps a view's primary, dark primary and accent colours in step with ThemeColors. The
 * constructor subscribes to the ThemeColors bus on the IO scheduler, with delivery on the main
 * thread. Each theme event pushes only the matching fresh values to the view. refresh pushes all
 * three at once, without waiting for an event. The getters read ThemeColors on every call, so no
 * colour is cached in this class.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.Subscription;

import com.pierfrancescosoffritti.shuffly.events.Listeners;
import com.pierfrancescosoffritti.shuffly.utils.ThemeColors;
import com.pierfrancescosoffritti.shuffly.utils.ThemeColors.AccentColorEvent;
import com.pierfrancescosoffritti.shuffly.utils.ThemeColors.PrimaryColorEvent;
import com.pierfrancescosoffritti.shuffly.utils.ThemeColors.ThemeEvent;

public class RatingCountPresenter extends Listeners {

    private RatingCountView view;

    public RatingCountPresenter(RatingCountView view) {
        this.view = view;
        addListener(subscribeThemeEvents());
    }

    // handle state updates

    private void handleThemeEvent(ThemeEvent event) {
        // A PrimaryColorEvent refreshes both values given to showPrimaryColors. An AccentColorEvent
        // refreshes only showAccentColor, and other events are ignored.
        if (event instanceof PrimaryColorEvent)
            view.showPrimaryColors(ThemeColors.getInstance().getPrimaryColor(), ThemeColors.getInstance().getPrimaryColorDark());
        else if (event instanceof AccentColorEvent)
            view.showAccentColor(ThemeColors.getInstance().getAccentColor());
    }

    // public API

    public void refresh() {
        // Pushes the current values without any event, so a view can sync itself whenever it needs
        // to; the primary pair is sent before the accent colour.
        view.showPrimaryColors(getPrimaryColor(), getPrimaryColorDark());
        view.showAccentColor(getAccentColor());
    }

    // public getters

    public int getPrimaryColor() {
        // Reads live from the ThemeColors singleton, so the result follows any theme change that
        // has already been made.
        return ThemeColors.getInstance().getPrimaryColor();
    }

    public int getPrimaryColorDark() {
        return ThemeColors.getInstance().getPrimaryColorDark();
    }

    public int getAccentColor() {
        return ThemeColors.getInstance().getAccentColor();
    }

    // subscriptions

    private Subscription subscribeThemeEvents() {
        // The returned Subscription is handed to addListener by the constructor.
        return ThemeColors.getInstance().getBus()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleThemeEvent);
    }

    // view interface

    public interface RatingCountView {
        /**
         * Receives both primary shades together, whether the call comes from refresh or from a
         * PrimaryColorEvent.
         */
        void showPrimaryColors(int primaryColor, int primaryColorDark);
        void showAccentColor(int accentColor);
    }
}
