/*
 * FrameLayout that draws a ProgressBar as a ring around one other child view. It must hold exactly
 * two children, one ProgressBar and one other view, or onMeasure throws IllegalStateException.
 * Both are centered and the bar is sized to the target's size plus the progress_bar_size dimension
 * in each axis, before every measure and again when this layout changes size. showProgress and
 * hideProgress switch the bar between VISIBLE and INVISIBLE and need the ProgressBar child to be
 * added first.
 */
package com.pierfrancescosoffritti.shuffly.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.pierfrancescosoffritti.shuffly.R;

public class ProgressViewLayout extends FrameLayout {

    private View targetView;
    private ProgressBar progressBar;

    public ProgressViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showProgress() {
        progressBar.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(INVISIBLE);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);

        // Each child added through this overload is sorted by type; with two non-ProgressBar
        // children the later one becomes the target and progressBar stays null.
        if(child instanceof ProgressBar) progressBar = (ProgressBar) child;
        else targetView = child;
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(getChildCount() != 2) throw new IllegalStateException("getChildCount() != 2");
        if (targetView == null) throw new IllegalStateException("targetView == null");
        if (progressBar == null) throw new IllegalStateException("progressBar == null");

        // make the progress bar larger than the target view by progress_bar_size
        LayoutParams targetSurfaceParams = (LayoutParams) targetView.getLayoutParams();
        LayoutParams progressBarParams = (LayoutParams) progressBar.getLayoutParams();

        int width_height = getResources().getDimensionPixelSize(R.dimen.progress_bar_size);

        // getWidth and getHeight are the target's size from the last layout, 0 before the first
        // one: with a 100 px target and a 16 px dimension the bar becomes 116 px, reaching 8 px
        // past each side.
        progressBar.getLayoutParams().height = width_height + targetView.getHeight();
        progressBar.getLayoutParams().width = width_height + targetView.getWidth();

        // center both the target view and the progress bar
        targetSurfaceParams.gravity = Gravity.CENTER;
        progressBarParams.gravity = Gravity.CENTER;

        // measure
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (targetView == null || progressBar == null) return;

        // make the progress bar larger than the target view by progress_bar_size
        LayoutParams targetSurfaceParams = (LayoutParams) targetView.getLayoutParams();
        LayoutParams progressBarParams = (LayoutParams) progressBar.getLayoutParams();

        int width_height = getResources().getDimensionPixelSize(R.dimen.progress_bar_size);

        progressBar.getLayoutParams().height = width_height + targetView.getHeight();
        progressBar.getLayoutParams().width = width_height + targetView.getWidth();

        // center both the target view and the progress bar
        targetSurfaceParams.gravity = Gravity.CENTER;
        progressBarParams.gravity = Gravity.CENTER;
    }
}
