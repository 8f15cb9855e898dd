/*
 * ListPreference whose list dialog waits for its entries: while loaded is false, opening it shows
 * a cancelable progress dialog instead, and setLoaded(true) closes that dialog and opens the list.
 */
package com.pierfrancescosoffritti.shuffly.utils.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.pierfrancescosoffritti.shuffly.R;

/**
 * ListPreference that shows a progress dialog until its entries are loaded.
 */
public class AsyncListPreference extends ListPreference {

    private boolean loaded = false;
    private ProgressDialog progressDialog;

    public AsyncListPreference(Context context) {
        super(context);
    }

    public AsyncListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;

        // Reopens the list only while the progress dialog is still showing; if the user cancelled
        // it, nothing opens. Passing false later makes the next open show progress again.
        if(loaded && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            showDialog(null);
        }

    }

    @Override
    public void showDialog(Bundle state) {
        if(!loaded) {
            progressDialog = ProgressDialog.show(
                    getContext(),
                    getContext().getString(R.string.content_location),
                    getContext().getString(R.string.loading), true);
            progressDialog.setCancelable(true);

        } else {
            super.showDialog(state);
        }
    }
}
