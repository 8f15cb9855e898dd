/*
 * TextView that toggles on click between showing only minLines lines and showing all of them,
 * animating maxLines and swapping a tinted arrow drawn below the text. The expanded flag is true
 * in the short state, which is also the starting state: then the arrow points down and maxLines is
 * minLines. The arrow is made fully transparent whenever the text fits in minLines, rechecked on
 * every measure because the line count is only known after layout.
 */
package com.pierfrancescosoffritti.shuffly.utils.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.pierfrancescosoffritti.shuffly.R;

/**
 * TextView with maxLines, if String has more lines than MaxLines, by clicking it, the user will be able to see all the String.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

    private boolean expanded = true;
    private int minLines = 2;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        setMaxLines(minLines);

        setOnClickListener(this);

        // set drawable arrow
        setArrow(R.drawable.ic_arrow_drop_down_24dp);
    }

    private void animateMaxLines(int lines) {
        // 5 ms per line, capped at 300 ms: 40 lines give 200 ms, while 100 lines would give 500
        // and are cut to 300.
        int duration = 5 * getLineCount();
        if (duration > 300) duration = 300;

        // Drives setMaxLines through the maxLines property, from the current value to lines.
        ObjectAnimator animation = ObjectAnimator.ofInt(this, "maxLines", lines);

        animation.setDuration(duration);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.start();
    }

    private void applyExpandedState(boolean expanded) {
        if (expanded) {
            setArrow(R.drawable.ic_arrow_drop_down_24dp);
            updateArrowAlpha();
            animateMaxLines(minLines);

        } else {
            setArrow(R.drawable.ic_arrow_drop_up_24dp);
            updateArrowAlpha();
            animateMaxLines(getLineCount());
        }

        this.expanded = expanded;
    }

    /**
     * If the View has the minLinesCount or less, the arrow will be invisible
     */
    private void updateArrowAlpha() {
        // Index 3 is the bottom compound drawable set by setArrow.
        if (getLineCount() <= minLines) getCompoundDrawables()[3].setAlpha(0);
        else getCompoundDrawables()[3].setAlpha(255);
    }

    private void setArrow(int drawableId) {
        Drawable d = ContextCompat.getDrawable(getContext(), drawableId);

        // Tinted with the text's default color so the arrow matches the text.
        DrawableCompat.setTint(d, getTextColors().getDefaultColor());

        setCompoundDrawablesWithIntrinsicBounds(null, null, null, d);
    }

    public int get_minLines() {
        return minLines;
    }

    @Override
    public void onClick(View v) {
        applyExpandedState(!expanded);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateArrowAlpha();
    }

    public void setCollapsed(boolean collapsed) {
        this.expanded = collapsed;
        applyExpandedState(collapsed);
    }

    public void set_minLines(int minLines) {
        this.minLines = minLines;
        // Applied at once only in the short state; in the full state maxLines stays at the line
        // count.
        if(expanded) setMaxLines(minLines);
    }
}
