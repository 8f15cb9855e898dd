/*
 * Forwards every frame of a color ValueAnimator to PaletteImageLoader.setAnimatedBackground, which
 * paints the current animated color onto the view held in the weak reference.
 */
package com.pierfrancescosoffritti.shuffly.utils;

import android.animation.ValueAnimator;

import java.lang.ref.WeakReference;

final class BackgroundColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Only a weak reference, so a running animation does not keep the view alive.
     */
    private final WeakReference target;

    private BackgroundColorUpdateListener(WeakReference target) {
        this.target = target;
    }

    public static ValueAnimator.AnimatorUpdateListener create(WeakReference target) {
        return new BackgroundColorUpdateListener(target);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        PaletteImageLoader.setAnimatedBackground(target, animator);
    }
}
