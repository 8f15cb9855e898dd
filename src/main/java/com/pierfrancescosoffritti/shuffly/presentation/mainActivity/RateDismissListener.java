/*
 * Dismiss listener of the rating dialog that sets the rated flag through MainActivity.markAppRated
 * however the dialog closes, so later starts skip the dialog.
 */
package com.pierfrancescosoffritti.shuffly.presentation.mainActivity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RateDismissListener implements DialogInterface.OnDismissListener {

    private final SharedPreferences preferences;

    private RateDismissListener(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static DialogInterface.OnDismissListener create(SharedPreferences preferences) {
        return new RateDismissListener(preferences);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MainActivity.markAppRated(preferences, dialog);
    }
}
