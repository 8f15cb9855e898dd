/*
 * Receives the result of asynchronous Palette generation and hands it, with the two colors and the
 * weak view reference captured at creation, to PaletteImageLoader.animateBackgroundColor, which
 * animates the view background from fallbackColor to the palette's vibrant color, else its muted
 * color, else defaultColor.
 */
package com.pierfrancescosoffritti.shuffly.utils;

import android.support.v7.graphics.Palette;

import java.lang.ref.WeakReference;

final class PaletteAnimationListener implements Palette.PaletteAsyncListener {

    private final int defaultColor;
    private final int fallbackColor;
    private final WeakReference target;

    private PaletteAnimationListener(int defaultColor, int fallbackColor, WeakReference target) {
        this.defaultColor = defaultColor;
        this.fallbackColor = fallbackColor;
        this.target = target;
    }

    public static Palette.PaletteAsyncListener create(int defaultColor, int fallbackColor, WeakReference target) {
        return new PaletteAnimationListener(defaultColor, fallbackColor, target);
    }

    @Override
    public void onGenerated(Palette p) {
        PaletteImageLoader.animateBackgroundColor(defaultColor, fallbackColor, target, p);
    }
}
