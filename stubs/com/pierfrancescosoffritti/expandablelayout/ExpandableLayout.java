// Stand-in for the maker's ExpandableLayout widget (com.pierfrancescosoffritti.expandablelayout),
// which is not served. Only the members the app calls.
package com.pierfrancescosoffritti.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pierfrancescosoffritti.shuffly.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical layout whose child with the id expandable_view is shown or hidden by sliding its height
 * open or closed. Listeners get the open fraction, 0 closed to 1 open, on every change.
 */
public class ExpandableLayout extends LinearLayout {

    /** Expansion listener: the layout and its fraction, 0 closed to 1 open. */
    public interface ExpansionListener {
        void onExpansionChanged(ExpandableLayout expandableLayout, float fraction);
    }

    private static final long DURATION = 300;

    private final List<ExpansionListener> listeners = new ArrayList<>();
    private View expandableView;
    private ValueAnimator animator;
    private boolean expanded;
    private float fraction;

    public ExpandableLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        expandableView = findViewById(R.id.expandable_view);
        setFraction(0f);
    }

    /** Adds an expansion listener. */
    public void addExpansionListener(ExpansionListener listener) {
        listeners.add(listener);
    }

    /** Toggles: opens when closed, closes when open. */
    public void toggle(boolean animate) {
        if (expanded)
            collapse(animate);
        else
            moveTo(true, animate);
    }

    /** Closes. */
    public void collapse(boolean animate) {
        moveTo(false, animate);
    }

    /** Measures the expandable child again, after its content changed. */
    public void remeasure() {
        requestLayout();
    }

    private void moveTo(boolean expand, boolean animate) {
        expanded = expand;
        if (animator != null)
            animator.cancel();
        float target = expand ? 1f : 0f;
        if (!animate) {
            setFraction(target);
            return;
        }
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> setFraction((float) animation.getAnimatedValue()));
        animator.start();
    }

    private void setFraction(float fraction) {
        this.fraction = fraction;
        if (expandableView != null)
            expandableView.setVisibility(fraction > 0f ? VISIBLE : GONE);
        requestLayout();
        for (ExpansionListener listener : listeners)
            listener.onExpansionChanged(this, fraction);
    }

    /** The expandable child is laid out at full height; this layout shows only its open fraction. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (expandableView != null && expandableView.getVisibility() != GONE && fraction < 1f) {
            int hidden = Math.round(expandableView.getMeasuredHeight() * (1f - fraction));
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - hidden);
        }
    }
}
