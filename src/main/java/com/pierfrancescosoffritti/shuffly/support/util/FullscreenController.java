/*
 * Switches the system bars through the window's decor view. hide sets the fullscreen and
 * hide-navigation flags together, and show sets the visible flag. The flags are written as a whole
 * each time, so whichever call ran last decides what is shown.
 */
package com.pierfrancescosoffritti.shuffly.support.util;

import android.app.Activity;
import android.view.View;

/**
 * Hides the activity's status and navigation bars while the player is in full screen, and shows
 * them again when it leaves.
 */
public class FullscreenController {

    private final Activity activity;

    public FullscreenController(Activity activity) {
        this.activity = activity;
    }

    public void hide() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public void show() {
        // Writing the visibility replaces the whole flag set, so this one call clears both flags
        // that hide set.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
