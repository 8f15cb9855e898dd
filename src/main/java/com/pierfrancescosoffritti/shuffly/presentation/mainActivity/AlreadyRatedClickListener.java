/*
 * Dialog button listener that, on click, passes its preferences to
 * MainActivity.markAppRatedOnClick, which sets the rated flag so the rating dialog stops
 * appearing.
 */
package com.pierfrancescosoffritti.shuffly.presentation.mainActivity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class AlreadyRatedClickListener implements DialogInterface.OnClickListener {

    private final SharedPreferences preferences;

    private AlreadyRatedClickListener(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The factory returns the interface type, and the listener keeps the preferences reference
     * until a click.
     */
    public static DialogInterface.OnClickListener create(SharedPreferences preferences) {
        return new AlreadyRatedClickListener(preferences);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.markAppRatedOnClick(preferences, dialog, which);
    }
}
