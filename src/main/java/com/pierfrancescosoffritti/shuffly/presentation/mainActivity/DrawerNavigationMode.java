/*
 * Moves the main activity's navigation view and its header between a slide-out drawer and a fixed
 * side panel, and hides or restores that panel for full-screen content. Each method works directly
 * on the activity's shared view fields (navigationView, navigationHeader, toolbar, rootFragment).
 * onPortrait and onLandscape re-parent these views or replace them, so later calls and other code
 * see the new instances. The fullscreen flag lets a panel rebuilt in landscape stay hidden. A back
 * press first collapses the shuffle fragment's expanded panel.
 */
package com.pierfrancescosoffritti.shuffly.presentation.mainActivity;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.SlidableFragment;
import com.pierfrancescosoffritti.shuffly.presentation.drawer.DrawerItemListener;

/**
 * {@link #onPortrait()}: the navigation view is placed in the drawer
 * {@link #onLandscape()}: the navigation view is shown as a fixed panel beside the content, below the toolbar
 */

public class DrawerNavigationMode extends LayoutStrategy {

    /**
     * Root fragment params captured when full-screen starts and put back when it ends. Null until
     * the first full-screen entry.
     */
    private RelativeLayout.LayoutParams savedLayoutParams;
    /**
     * Last value given to setFullScreen. onLandscape reads it so a navigation view rebuilt during
     * full-screen starts hidden.
     */
    private boolean fullscreen;

    public DrawerNavigationMode(MainActivity activity) {
        super(activity);
    }

    @Override
    protected void setupToolbar() {
        // no toolbar elevation
        ViewCompat.setElevation(activity.toolbar, 0);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Does nothing in this mode. Placement of the navigation view happens in onPortrait and
     * onLandscape.
     */
    @Override
    protected void setupDrawer() {
    }

    /**
     * No-op here, as is showToolbar, so the toolbar stays as setupToolbar left it.
     */
    @Override
    protected void hideToolbar() {
    }

    @Override
    protected void showToolbar() {
    }

    @Override
    protected void setFullScreen(boolean fullScreen) {
        fullscreen = fullScreen;

        // The params are saved before being replaced, so the else branch can restore them. GONE
        // makes the panel take no space.
        if(fullScreen) {
            activity.navigationView.setVisibility(View.GONE);

            savedLayoutParams = (RelativeLayout.LayoutParams) activity.rootFragment.getLayoutParams();
            // The content fills its parent in both directions. Any positioning rules the old
            // params carried are dropped until they are restored.
            activity.rootFragment.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            activity.rootFragment.setPadding(0, 0, 0, 0);
            activity.rootFragment.setBackground(null);
        } else {
            activity.navigationView.setVisibility(View.VISIBLE);

            // If full-screen is left before it was ever entered, nothing was saved and the current
            // params stay.
            if(savedLayoutParams != null)
                activity.rootFragment.setLayoutParams(savedLayoutParams);

            activity.rootFragment.setBackgroundResource(R.drawable.shadow);
        }
    }

    @Override
    protected void onResume() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Returns true only when the press was used to collapse the shuffle fragment's expanded panel.
     * False lets the caller do its default back handling.
     */
    @Override
    protected boolean handleBackPressed() {
        if(activity.shuffleFragment.getDrawerState() == SlidableFragment.EXPANDED) {
            activity.shuffleFragment.setDrawerState(SlidableFragment.COLLAPSED);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onPortrait() {

        // After onLandscape the header lives inside the toolbar, so it is detached from there
        // before a fresh header is inflated into the navigation view and handed to the controller.
        if(activity.navigationHeader != null && activity.navigationHeader.getParent() == activity.toolbar)
            activity.toolbar.removeView(activity.navigationHeader);

        if(activity.navigationHeader != null)
            activity.navigationView.removeHeaderView(activity.navigationHeader);
        activity.navigationHeader = activity.navigationView.inflateHeaderView(R.layout.drawer_header);
        activity.navigationController.setHeaderView(activity.navigationHeader);

        // The view is removed from both possible parents, because a view that still has a parent
        // cannot be added to another.
        activity.viewsContainer.removeView(activity.navigationView);
        activity.drawerLayout.removeView(activity.navigationView);

        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // START gravity makes DrawerLayout treat this child as the start-edge drawer, which
        // closeDrawer(Gravity.START) relies on.
        params.gravity = Gravity.START;
        activity.drawerLayout.addView(activity.navigationView, params);
        ViewCompat.setElevation(activity.navigationView, activity.getResources().getDimension(R.dimen.toolbar_elevation));

        // update toolbar icon
        Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(activity, R.drawable.ic_menu_24dp);
        // The menu icon makes the toolbar's navigation button stand for the drawer. onLandscape
        // clears it again.
        activity.toolbar.setNavigationIcon(drawable);
    }

    @Override
    protected void onLandscape() {
        if(activity.shuffleFragment != null)
            activity.shuffleFragment.onLandscape();

        if(activity.navigationHeader != null && activity.navigationHeader.getParent() == activity.toolbar)
            activity.toolbar.removeView(activity.navigationHeader);

        if(activity.navigationHeader != null)
            activity.navigationView.removeHeaderView(activity.navigationHeader);
        // Inflating with the toolbar as root attaches the header and returns the toolbar, not the
        // header. That is why the header is then looked up by its root id.
        activity.getLayoutInflater().inflate(R.layout.drawer_header, activity.toolbar);
        activity.navigationHeader = activity.findViewById(R.id.drawer_header_root);
        activity.navigationController.setHeaderView(activity.navigationHeader);

        activity.drawerLayout.removeView(activity.navigationView);
        activity.viewsContainer.removeView(activity.navigationView);

        // instead of positioning the navigation view, copy it
        RelativeLayout.LayoutParams navigationViewParams = new RelativeLayout.LayoutParams(activity.getResources().getDimensionPixelSize(R.dimen.navigation_view_width), ViewGroup.LayoutParams.MATCH_PARENT);
        navigationViewParams.addRule(RelativeLayout.BELOW, activity.toolbar.getId());

        // Finds the first checked top-level item: the loop stops once an index is found, and -1
        // means none. Example: four items with item 2 checked gives 2.
        int checkedGroupItemIndex = -1;
        for(int i = 0; i < activity.navigationView.getMenu().size() && checkedGroupItemIndex < 0; i++) {
            MenuItem item = activity.navigationView.getMenu().getItem(i);
            if(item.isChecked()) checkedGroupItemIndex = i;
        }

        // A new NavigationView replaces the old one in the activity field and in the controller.
        // Its menu is freshly inflated, so the checked item is carried over by index. For example,
        // index 2 is checked again.
        activity.navigationView = new NavigationView(activity);
        activity.navigationView.inflateMenu(R.menu.drawer);
        activity.navigationController.setNavigationView(activity.navigationView);

        if(checkedGroupItemIndex >= 0)
            activity.navigationView.getMenu().getItem(checkedGroupItemIndex).setChecked(true);

        // Keeps a panel built while full-screen is active hidden until setFullScreen(false) shows
        // it.
        if(fullscreen)
            activity.navigationView.setVisibility(View.INVISIBLE);

        // The new view gets the same resource id, so lookups by R.id.navigation_view find it.
        activity.navigationView.setId(R.id.navigation_view);
        activity.navigationView.setNavigationItemSelectedListener(new DrawerItemListener(activity, activity.rootFragment.getId(), false));

        activity.viewsContainer.addView(activity.navigationView, navigationViewParams);
        // Zero elevation leaves the fixed panel flat beside the content, unlike the elevated
        // drawer set up in portrait.
        ViewCompat.setElevation(activity.navigationView, 0);

        activity.toolbar.setNavigationIcon(null);
    }

    @Override
    public void closeDrawer() {
        // Only in portrait does the navigation view sit in the drawer, so in landscape there is
        // nothing to close.
        if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            activity.drawerLayout.closeDrawer(Gravity.START);
    }
}
