/*
 * Holds the app's current primary and accent colors in one shared instance and announces changes
 * through an Rx event stream. init reads the saved colors from the default shared preferences,
 * falling back to the colorPrimary and colorAccent resources, and must run before the getters
 * return real colors, since every color field starts at -1. The setters update memory only, not
 * preferences, and post an event that carries no data, so subscribers to getBus re-read the
 * getters when notified.
 */
package com.pierfrancescosoffritti.shuffly.utils;

import rx.Observable;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;

import com.pierfrancescosoffritti.shuffly.R;

public class ThemeColors {

    public static abstract class ThemeEvent {};
    public static class PrimaryColorEvent extends ThemeEvent {}
    public static class AccentColorEvent extends ThemeEvent {}

    /**
     * Serialized so onNext calls from different threads reach subscribers one at a time; being a
     * PublishSubject, it gives a subscriber only the events posted after it subscribes.
     */
    private final rx.subjects.Subject<ThemeEvent, ThemeEvent> colorCache =
            new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());

    private int primaryColor = -1, primaryColorDark = -1, accentColor = -1, defaultPrimaryColor = -1, defaultAccentColor = -1;

    private static ThemeColors instance = new ThemeColors();

    // singleton
    private ThemeColors(){}
    public static ThemeColors getInstance() { return instance; }

    public void init(Context context) {
        defaultPrimaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
        defaultAccentColor = ContextCompat.getColor(context, R.color.colorAccent);

        primaryColor = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getInt(context.getString(R.string.primary_color_key), ContextCompat.getColor(context, R.color.colorPrimary));

        accentColor = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getInt(context.getString(R.string.accent_color_key), ContextCompat.getColor(context, R.color.colorAccent));

        primaryColorDark = darken(primaryColor);
    }

    /* setters */

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
        this.primaryColorDark = darken(primaryColor);

        postEvent(new PrimaryColorEvent());
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;

        postEvent(new AccentColorEvent());
    }

    /* getters */

    public int getPrimaryColor() { return primaryColor; }

    public int getPrimaryColorDark() {
        return primaryColorDark;
    }

    public int getAccentColor() { return accentColor; }

    public Observable<ThemeEvent> getBus() {
        return colorCache;
    }

    public int getDefaultPrimaryColor() {
        return defaultPrimaryColor;
    }

    public int getDefaultAccentColor() {
        return defaultAccentColor;
    }

    /* rest */

    private int darken(int color) {
        // Scales the HSV value by 0.8 and keeps hue and saturation: pure red 0xFFFF0000 has value
        // 1.0, which becomes 0.8 and converts back to 0xFFCC0000.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;

        return Color.HSVToColor(hsv);
    }

    public void postEvent(ThemeEvent event) {
        colorCache.onNext(event);
    }
}
