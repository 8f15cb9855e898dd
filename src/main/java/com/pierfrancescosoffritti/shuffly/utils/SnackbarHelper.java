package com.pierfrancescosoffritti.shuffly.utils;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class SnackbarHelper {

    /**
     * Creates and shows a Snackbar. Customizes background ColorRes.
     *
     * @param textRes           Text that the Snackbar will show
     * @param backgroundColorRes Color of the Snackbar's background
     * @param duration          Duration of the Snackbar
     * @return                  the shown Snackbar
     */
    public static Snackbar makeSnackbar(View view, int textRes, int backgroundColorRes, int duration) {
        // Assertions are normally disabled on Android devices, so this is not a runtime guard.
        assert view != null;

        Snackbar snackbar = Snackbar.make(view, textRes, duration);

        View snackbarView = snackbar.getView();

        // Any negative value keeps the default Snackbar background. Zero and above are treated as
        // a color resource id.
        if(backgroundColorRes > -1)
            snackbarView.setBackgroundColor(ContextCompat.getColor(view.getContext(), backgroundColorRes));

        // The caller receives a Snackbar that is already showing.
        snackbar.show();

        return snackbar;
    }
}
