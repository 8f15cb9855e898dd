/*
 * Owns the drawer state of a two-view panel and applies it to the bound views. setDrawerState
 * records the state, swaps the visibility of the collapsed and expanded views, fades the reveal
 * view and then calls onDrawerStateChanged. The state is kept while the views are unbound and
 * applied again by bindViews, so a subclass may set it before its views exist.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment with a sliding panel: a collapsed view (what is shuffling) that a tap expands into
 * the expanded view (tabs and pager). Subclasses inflate a layout holding the bound ids and call
 * bindViews from onCreateView and unbindViews from onDestroyView.
 */
public abstract class SlidableFragment extends Fragment {

    /** Drawer state: the panel is expanded (tabs shown). */
    public static final int EXPANDED = 0;
    /** Drawer state: the panel is collapsed (only the status shown). */
    public static final int COLLAPSED = 1;

    View collapsedView;
    View expandedView;
    TabLayout tabLayout;
    ViewPager viewPager;
    View revealView;

    private Unbinder unbinder;
    /**
     * Starts collapsed; kept across unbind and bind, so a recreated view returns to the last
     * state.
     */
    private int drawerState = COLLAPSED;

    protected void bindViews(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        // Reapplies the state stored while no views were bound.
        setDrawerState(drawerState);
    }

    protected void unbindViews() {
        unbinder.unbind();
    }

    void onCollapsedViewClick() {
        setDrawerState(EXPANDED);
    }

    public int getDrawerState() {
        return drawerState;
    }

    /**
     * 0 expands the panel, 1 collapses it. The reveal view flashes over the panel on each change.
     */
    public void setDrawerState(int state) {
        drawerState = state;
        // Before binding only the state is stored: the views and the hook are skipped, and
        // bindViews applies them later.
        if (collapsedView == null)
            return;

        // For example, state 0 (EXPANDED) hides collapsedView and shows expandedView, and any
        // other value, such as 1, does the opposite.
        collapsedView.setVisibility(state == EXPANDED ? View.GONE : View.VISIBLE);
        expandedView.setVisibility(state == EXPANDED ? View.VISIBLE : View.GONE);

        // The alpha is set to 1 first, so each change restarts the 300 ms fade to 0 even if the
        // last fade was still running.
        revealView.setAlpha(1f);
        revealView.animate().alpha(0f).setDuration(300);

        onDrawerStateChanged(state);
    }

    /** Called after each drawer state change, while the views are bound. */
    protected void onDrawerStateChanged(int state) {}

    /**
     * Lets views that are not fragments open or close the panel.
     */
    public interface SlidableDrawerListener {
        void setDrawerState(int state);
    }
}
