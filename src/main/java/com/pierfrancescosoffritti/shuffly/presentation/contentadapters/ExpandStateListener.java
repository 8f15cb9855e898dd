/*
 * Expansion listener that holds one channel's three playlist row views. On each expansion change,
 * it passes the fraction the layout reports to ChannelAdapter.setRowsAlpha, which gives all three
 * rows that alpha, so their opacity tracks the section's expansion.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.view.View;

import com.pierfrancescosoffritti.expandablelayout.ExpandableLayout;

final class ExpandStateListener implements ExpandableLayout.ExpansionListener {

    private final View view1;
    private final View view2;
    private final View view3;


    private ExpandStateListener(View view1, View view2, View view3) {
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
    }

    public static ExpandableLayout.ExpansionListener create(View view1, View view2, View view3) {
        return new ExpandStateListener(view1, view2, view3);
    }

    @Override
    public void onExpansionChanged(ExpandableLayout expandableLayout, float fraction) {
        ChannelAdapter.setRowsAlpha(view1, view2, view3, expandableLayout, fraction);
    }
}
