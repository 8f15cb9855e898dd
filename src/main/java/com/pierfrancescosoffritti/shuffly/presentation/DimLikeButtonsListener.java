/*
 * Forwards each ValueAnimator frame to VideoControlsView.animateLikeDislikeFade, which sets the
 * animated float as the alpha of both like and dislike buttons; hidePlayingControls attaches it
 * for the 1 to 0.3 dim.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

import android.animation.ValueAnimator;

final class DimLikeButtonsListener implements ValueAnimator.AnimatorUpdateListener {

    private final VideoControlsView element;

    private DimLikeButtonsListener(VideoControlsView element) {
        this.element = element;
    }

    public static ValueAnimator.AnimatorUpdateListener create(VideoControlsView element){
        return new DimLikeButtonsListener(element);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        element.animateLikeDislikeFade(valueAnimator);
    }

}
