package com.pierfrancescosoffritti.shuffly.utils;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

/**
 * Behavior that hides the FloatingActionButton when the content is scrolled down
 * and shows the FAB when the content is scrolled up.
 */
public class FABScrollBehavior extends FloatingActionButton.Behavior {
    /**
     * CoordinatorLayout calls this (Context, AttributeSet) constructor when the behavior is
     * declared in layout XML.
     */
    public FABScrollBehavior(Context context, AttributeSet attrs) {}

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only a purely vertical nested scroll is accepted. Returning false means onNestedScroll
        // is never called for that scroll.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Only consumed distance counts. A fling that hits the end of the list reports zero here
        // and leaves the FAB as it is.
        // hidden as INVISIBLE, not GONE: CoordinatorLayout skips GONE children, so a GONE FAB
        // would never get the scroll that shows it again
        if (dyConsumed > 0) child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
            @Override
            public void onHidden(FloatingActionButton fab) {
                fab.setVisibility(View.INVISIBLE);
            }
        });
        else if (dyConsumed < 0) child.show(); // show FAB
    }
}
