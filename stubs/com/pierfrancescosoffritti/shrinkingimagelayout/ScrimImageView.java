// Stand-in for the image view of the maker's ShrinkingImageLayout widget
// (com.pierfrancescosoffritti.shrinkingimagelayout), which is not served. The app casts to it
// to call setScrimColor.
package com.pierfrancescosoffritti.shrinkingimagelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ImageView;

import com.pierfrancescosoffritti.shrinkingimagelayout.utils.ColorUtils;

/**
 * ImageView drawing a scrim of one colour over its image. The scrim's opacity goes from 0 with the
 * image at full height to 1 with the image at its minimum height.
 */
public class ScrimImageView extends ImageView {

    private int scrimColor = Color.BLACK;
    private float scrimAlpha;

    public ScrimImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setScrimColor(int scrimColor) {
        this.scrimColor = scrimColor;
        invalidate();
    }

    public void setScrimAlpha(float scrimAlpha) {
        this.scrimAlpha = scrimAlpha;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (scrimAlpha > 0f)
            canvas.drawColor(ColorUtils.withAlpha(scrimColor, scrimAlpha));
    }
}
