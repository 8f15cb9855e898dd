package com.pierfrancescosoffritti.shuffly.presentation.dataInfo;

import android.animation.ValueAnimator;

/**
 * Update listener that hands every animation frame, with its animator, to InfoActivity.updateStatusBarColor
 * for the given activity.
 */
final class ActivityAnimatorDelegate implements ValueAnimator.AnimatorUpdateListener {

    private final InfoActivity activity;

    private ActivityAnimatorDelegate(InfoActivity activity) {
        this.activity = activity;
    }

    public static ValueAnimator.AnimatorUpdateListener newInstance(InfoActivity activity) {
        return new ActivityAnimatorDelegate(activity);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.updateStatusBarColor(animation);
    }
}
