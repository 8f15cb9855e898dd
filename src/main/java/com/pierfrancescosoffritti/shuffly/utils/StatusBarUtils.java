package com.pierfrancescosoffritti.shuffly.utils;

import android.os.Build;
import android.view.View;

public class StatusBarUtils {

    // the light status bar flag is only available from API 23
    public static void setLightStatusBar(View view){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        // Existing flags are kept. This only adds the light flag and never clears it.
        int flags = view.getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

        view.setSystemUiVisibility(flags);
    }
}
