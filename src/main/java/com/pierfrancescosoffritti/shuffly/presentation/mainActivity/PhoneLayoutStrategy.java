/*
 * Phone behaviour for MainActivity's toolbar, drawer and orientation. Entering full screen forces
 * landscape and leaving it forces portrait, and a delayed task then hands orientation back to the
 * sensor. The toolbar is hidden and the drawer locked only for full screen in section 0; otherwise
 * the show-toolbar preference applies. Rotation tells the shuffle fragment to enter or leave full
 * screen, except that on N and above multi-window mode keeps the toolbar hidden and portrait does
 * not exit full screen.
 */
package com.pierfrancescosoffritti.shuffly.presentation.mainActivity;

import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Display;
import android.view.ViewGroup;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.SlidableFragment;
import com.pierfrancescosoffritti.shuffly.presentation.drawer.DrawerItemListener;

class PhoneLayoutStrategy extends LayoutStrategy {

    /**
     * Handler() binds to the constructing thread's Looper, which is where the delayed reset then
     * runs.
     */
    private final Handler handler = new Handler();
    /**
     * A single instance lets removeCallbacks cancel a pending reset before a new one is posted.
     */
    private final Runnable orientationResetTask = OrientationResetTask.create(this);

    PhoneLayoutStrategy(MainActivity activity) {
        super(activity);
    }

    private int getToolbarHeight() {
        // Reads the declared layout height in pixels, not a measured size.
        return activity.toolbar.getLayoutParams().height;
    }

    private int getScreenWidth() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Width in pixels of the default display.
        return size.x;
    }

    // lets the sensor choose the orientation again
    final void resetOrientation() {
        if(activity != null)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    protected void setupToolbar() {
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_menu_24dp);
        activity.toolbar.setNavigationIcon(drawable);
    }

    @Override
    protected void setFullScreen(boolean fullScreen) {
        // Example: true requests sensor landscape now and sensor orientation 2000 ms later; a
        // second call within those 2 seconds cancels the pending reset and restarts the wait.
        if(fullScreen)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // the forced orientation is released after 2 seconds
        handler.removeCallbacks(orientationResetTask);
        handler.postDelayed(orientationResetTask, 2000);

        // Only full screen in section 0 hides the toolbar and keeps the drawer locked closed.
        if(fullScreen && DrawerItemListener.currentSection == 0) {
            hideToolbar();

            activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }else{
            // The show-toolbar preference defaults to true, so a missing key shows the toolbar.
            if(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(activity.getString(R.string.show_toolbar_key), true))
                showToolbar();

            activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    protected void setupDrawer() {
        // the navigation view header
        activity.navigationHeader = activity.navigationView.getHeaderView(0);

        // navigationController already exists, because setupDrawerAndNavigation creates it before
        // calling this method.
        activity.navigationController.setHeaderView(activity.navigationHeader);

        // the drawer is as wide as the screen minus the toolbar height, at most 320dp
        ViewGroup.LayoutParams navigationViewParams = activity.navigationView.getLayoutParams();
        int navigationViewWidth = getScreenWidth() - getToolbarHeight();
        int maxNavigationViewWidth = activity.getResources().getDimensionPixelSize(R.dimen._320dp);
        // Example: a 1080 px screen with a 168 px toolbar gives 912, and 320dp at 3x density is
        // 960, so the width is 912; on a 1920 px wide screen, 1752 is capped at 960.
        navigationViewParams.width = (navigationViewWidth <= maxNavigationViewWidth) ? navigationViewWidth : maxNavigationViewWidth;
        activity.navigationView.setLayoutParams(navigationViewParams);

    }

    @Override
    protected void onResume() {
        // Re-applied on each resume, so a preference change made elsewhere takes effect when the
        // activity returns.
        if(!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(activity.getString(R.string.show_toolbar_key), true))
            hideToolbar();
        else
            showToolbar();
    }

    @Override
    public void onStop() {}

    @Override
    protected boolean handleBackPressed() {
        boolean handled = true;

        // The first branch that applies consumes the press, and an expanded drawer collapses. False is
        // returned only when neither applies, so the activity falls back to its default.
        if(activity.drawerLayout.isDrawerOpen(GravityCompat.START))
            activity.drawerLayout.closeDrawer(GravityCompat.START);
        else if(activity.shuffleFragment.getDrawerState() == SlidableFragment.EXPANDED)
            activity.shuffleFragment.setDrawerState(SlidableFragment.COLLAPSED);
        else
            handled = false;

        return handled;
    }

    @Override
    protected void hideToolbar() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();
    }

    @Override
    protected void showToolbar() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // On N and above, multi-window mode leaves the action bar hidden.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if(!activity.isInMultiWindowMode())
                    actionBar.show();
            }else
                actionBar.show();
        }
    }

    @Override
    protected void onPortrait() {
        // The null check covers onCreate's first handleConfiguration call, which runs before
        // shuffleFragment is assigned.
        if(activity.shuffleFragment != null) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // In multi-window mode, portrait keeps the fragment in full screen, in line with
                // onDrawerModeChanged forcing full screen there.
                if(!activity.isInMultiWindowMode())
                    activity.shuffleFragment.exitFullScreen();
            }else
                activity.shuffleFragment.exitFullScreen();
        }
    }

    @Override
    protected void onLandscape() {
        if(activity.shuffleFragment != null)
            activity.shuffleFragment.enterFullScreen();
    }

    @Override
    public void closeDrawer() {
        activity.drawerLayout.closeDrawer(GravityCompat.START);
    }
}
