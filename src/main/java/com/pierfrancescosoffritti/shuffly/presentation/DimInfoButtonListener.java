/*
 * Forwards each ValueAnimator frame to VideoControlsView.animateInfoButtonAlpha, which copies the
 * animated float onto the info button's alpha; hideVideoControls attaches it to dim the button
 * from 1 to 0.3.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

import android.animation.ValueAnimator;

final class DimInfoButtonListener implements ValueAnimator.AnimatorUpdateListener {

    private final VideoControlsView element;

    private DimInfoButtonListener(VideoControlsView element) {
        this.element = element;
    }

    public static ValueAnimator.AnimatorUpdateListener create(VideoControlsView element){
        return new DimInfoButtonListener(element);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        element.animateInfoButtonAlpha(valueAnimator);
    }

}
