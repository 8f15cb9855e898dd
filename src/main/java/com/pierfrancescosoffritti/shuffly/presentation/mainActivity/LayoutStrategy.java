/*
 * Base for per-device layout behaviour: MainActivity hands its toolbar, drawer, full-screen,
 * orientation, lifecycle and back-button handling to it. Subclasses reach the activity's bound
 * views through the shared activity field.
 */
package com.pierfrancescosoffritti.shuffly.presentation.mainActivity;

import android.content.res.Configuration;

public abstract class LayoutStrategy {

    protected MainActivity activity;

    public LayoutStrategy(MainActivity activity) {
        this.activity = activity;
    }

    protected void handleConfiguration(Configuration newConfig) {
        // Every orientation other than portrait, including undefined, goes to onLandscape.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            onPortrait();
        else
            onLandscape();
    }

    protected abstract void setupToolbar();

    protected abstract void setupDrawer();

    public abstract void closeDrawer();

    protected abstract void setFullScreen(boolean fullScreen);

    protected abstract void hideToolbar();

    protected abstract void showToolbar();

    protected abstract void onLandscape();

    protected abstract void onPortrait();

    protected abstract void onResume();

    public abstract void onStop();

    /**
     * Returns true when the press was consumed; MainActivity calls super.onBackPressed only on
     * false.
     */
    protected abstract boolean handleBackPressed();
}
