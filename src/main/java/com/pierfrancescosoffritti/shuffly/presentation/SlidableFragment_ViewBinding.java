/*
 * Binds a SlidableFragment's views from a source view by id, filling collapsedView, expandedView,
 * tabLayout, viewPager and revealView and sending collapsed-view clicks to onCollapsedViewClick.
 * unbind() undoes this and may be called once.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.pierfrancescosoffritti.shuffly.R;

public class SlidableFragment_ViewBinding<T extends SlidableFragment> implements Unbinder {
    protected T target;

    /**
     * Kept here so unbind can remove the click listener after the target's field is nulled.
     */
    private View collapsedView;

    public SlidableFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing id fails at once, and the quoted text names the field in the error.
        view = Utils.findRequiredView(source, R.id.sliding_drawer_collapsed_view, "field 'collapsedView' and method 'onCollapsedViewClick'");
        target.collapsedView = view;
        collapsedView = view;
        // The debouncing listener ignores clicks that follow too closely on one being handled, so
        // a double tap calls onCollapsedViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCollapsedViewClick();
            }
        });
        target.expandedView = Utils.findRequiredView(source, R.id.expanded_view, "field 'expandedView'");
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.revealView = Utils.findRequiredView(source, R.id.reveal_view, "field 'revealView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.collapsedView = null;
        target.expandedView = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.revealView = null;

        collapsedView.setOnClickListener(null);
        collapsedView = null;

        this.target = null;
    }
}
