// Stand-in for com.commit451's ElasticDragDismissFrameLayout, which is not served. Only the
// members the app calls.
package com.commit451.elasticdragdismisslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame that a nested scrolling child (a list) drags up or down once the child cannot scroll
 * further that way. The frame follows the drag at half its distance. Letting go past the dismiss
 * distance (112dp) reports a dismiss; letting go before it puts the frame back.
 */
public class ElasticDragDismissFrameLayout extends FrameLayout {

    private static final float ELASTICITY = 0.5f;

    private final List<ElasticDragDismissListener> listeners = new ArrayList<>();
    private final float dismissDistance;
    private float totalDrag;

    public ElasticDragDismissFrameLayout(Context context) {
        this(context, null);
    }

    public ElasticDragDismissFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed at 112dp, and no XML attribute is read, unlike the library, whose dismiss distance
        // and elasticity are set through layout attributes.
        dismissDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 112, getResources().getDisplayMetrics());
    }

    /** Adds a drag listener. */
    public void addListener(ElasticDragDismissListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // while dragged, scrolling back the other way first takes back the drag
        if ((totalDrag > 0 && dy > 0) || (totalDrag < 0 && dy < 0)) {
            int back = (int) (dy > 0 ? Math.min(dy, totalDrag) : Math.max(dy, totalDrag));
            drag(-back);
            consumed[1] = back;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // scroll the child could not take: a finger moving down gives a negative dy
        drag(-dyUnconsumed);
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        if (totalDrag == 0)
            return;
        if (Math.abs(totalDrag) >= dismissDistance) {
            for (ElasticDragDismissListener listener : listeners)
                listener.onDragDismissed();
        } else {
            totalDrag = 0;
            animate().translationY(0f).setDuration(200).start();
            for (ElasticDragDismissListener listener : listeners)
                listener.onDrag(0f, 0f, 0f, 0f);
        }
    }

    private void drag(float pixels) {
        if (pixels == 0)
            return;
        totalDrag += pixels;
        // The offset follows the drag linearly here, while the library damps it logarithmically,
        // so the frame lags further behind the longer the drag.
        float offset = totalDrag * ELASTICITY;
        setTranslationY(offset);
        float rawOffset = Math.min(1f, Math.abs(totalDrag) / dismissDistance);
        for (ElasticDragDismissListener listener : listeners)
            listener.onDrag(offset / dismissDistance, offset, rawOffset, totalDrag);
    }
}
