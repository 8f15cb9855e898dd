/*
 * Positive-button listener of the rating dialog that calls back into its MainActivity to set the
 * rated flag and open the store page.
 */
package com.pierfrancescosoffritti.shuffly.presentation.mainActivity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RateAppClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;
    private final SharedPreferences preferences;

    private RateAppClickListener(MainActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    public static DialogInterface.OnClickListener create(MainActivity activity, SharedPreferences preferences) {
        return new RateAppClickListener(activity, preferences);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and button index are passed through unchanged, and openStorePage writes the
        // flag before starting the store intent.
        activity.openStorePage(preferences, dialog, which);
    }
}
