/*
 * Forwards each ValueAnimator frame to VideoControlsView.animateInfoButtonFade, which sets the
 * info button's alpha to the animated float; showVideoControls attaches it to go from the current
 * alpha back up to 1.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

import android.animation.ValueAnimator;

final class RestoreInfoButtonListener implements ValueAnimator.AnimatorUpdateListener {

    private final VideoControlsView element;

    private RestoreInfoButtonListener(VideoControlsView element) {
        this.element = element;
    }

    public static ValueAnimator.AnimatorUpdateListener create(VideoControlsView element){
        return new RestoreInfoButtonListener(element);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        element.animateInfoButtonFade(valueAnimator);
    }

}
