/*
 * Forwards each frame of a ValueAnimator, with the animator itself, to
 * InfoActivity.updateTitleSize on the activity it was built for, so a running animation drives the
 * title size frame by frame.
 */
package com.pierfrancescosoffritti.shuffly.presentation.dataInfo;

import android.animation.ValueAnimator;

final class ActivityAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private final InfoActivity activity;

    private ActivityAnimatorListener(InfoActivity activity) {
        this.activity = activity;
    }

    public static ValueAnimator.AnimatorUpdateListener newInstance(InfoActivity activity) {
        return new ActivityAnimatorListener(activity);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.updateTitleSize(animation);
    }
}
