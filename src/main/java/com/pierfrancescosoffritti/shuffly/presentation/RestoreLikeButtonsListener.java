/*
 * Forwards each ValueAnimator frame to VideoControlsView.animateLikeDislikeAlpha, which gives both
 * rating buttons the same animated alpha; showPlayingControls attaches it to go from the like
 * button's current alpha up to 1.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

import android.animation.ValueAnimator;

final class RestoreLikeButtonsListener implements ValueAnimator.AnimatorUpdateListener {

    private final VideoControlsView element;

    private RestoreLikeButtonsListener(VideoControlsView element) {
        this.element = element;
    }

    public static ValueAnimator.AnimatorUpdateListener create(VideoControlsView element){
        return new RestoreLikeButtonsListener(element);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        element.animateLikeDislikeAlpha(valueAnimator);
    }

}
