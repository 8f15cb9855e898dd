package com.pierfrancescosoffritti.shuffly.presentation.dataInfo;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Window;

import com.commit451.elasticdragdismisslayout.ElasticDragDismissListener;
import com.pierfrancescosoffritti.shuffly.utils.ColorBrightnessUtils;

/**
 * Fades the window's system bars while the layout is dragged. Needs Lollipop because the status
 * and navigation bar color setters only exist from API 21.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class WindowBarColorizer implements ElasticDragDismissListener {

    private Window window;

    public WindowBarColorizer(Window window) {
        this.window = window;
    }

    @Override
    public void onDragDismissed() {}

    // fades the bar on the dragged side; restores both bars when the drag is back at rest
    @Override
    public void onDrag(float elasticOffset, float elasticOffsetPixels, float rawOffset, float rawOffsetPixels) {
        // A negative value fades the navigation bar and a positive one fades the status bar. The
        // factor is 1 - rawOffset, so 0.3 passes 0.7.
        if (elasticOffsetPixels < 0) {
            window.setNavigationBarColor(ColorBrightnessUtils.withAlphaFactor(window.getNavigationBarColor(), 1 - rawOffset));
        }

        else if (elasticOffsetPixels == 0) {
            window.setStatusBarColor(ColorBrightnessUtils.withAlphaFactor(window.getStatusBarColor(), 1));
            window.setNavigationBarColor(ColorBrightnessUtils.withAlphaFactor(window.getNavigationBarColor(), 1));
        }

        else {
            window.setStatusBarColor(ColorBrightnessUtils.withAlphaFactor(window.getStatusBarColor(), 1 - rawOffset));
        }
    }
}
