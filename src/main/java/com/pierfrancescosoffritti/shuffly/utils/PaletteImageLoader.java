package com.pierfrancescosoffritti.shuffly.utils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.graphics.Palette;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

public class PaletteImageLoader {

    /**
     * Load an Image on the target ImageView.
     *
     * @param context           a reference to the app's context
     * @param imageUrl          the URL of the image to be loaded on the ImageView
     * @param placeholder       id of a resource passed to the image request
     * @param error             id of a resource passed to the image request
     * @param imageTarget       a reference to the ImageView that should hold the image
     * @param callback          called with the loaded bitmap, may be null
     */
    public static void loadImage(final WeakReference<Context> context, final String imageUrl,
                                 final int placeholder, final int error,
                                 final WeakReference<ImageView> imageTarget,
                                 final rx.functions.Action1<Bitmap> callback) {

        // If either reference has already been cleared, the request is dropped with a log entry
        // and the callback never runs.
        if(context.get() == null || imageTarget.get() == null) {
            Log.e(PaletteImageLoader.class.getSimpleName(), "context == null || imageTarget == null");
            return;
        }

        Picasso.with(context.get())
                .load(imageUrl)
                .fit()
                .centerCrop()
                .placeholder(placeholder)
                .error(error)
                .transform(new ImageTransformation())
                .into(imageTarget.get(), new Callback() {
                    // Reads the bitmap back from the ImageView. This expects the view to still be
                    // reachable through the weak reference and its drawable to be a
                    // BitmapDrawable.
                    @Override public void onSuccess() {
                        if(callback != null)
                            callback.call(((BitmapDrawable)imageTarget.get().getDrawable()).getBitmap());
                    }

                    // A failed load does not notify the callback.
                    @Override public void onError() {}
                });
    }

    /**
     * Animates the background of the target View into a color taken from the image.
     *
     * @param defaultColor      default color passed to the palette color lookup
     * @param fallbackColor     the color the animation starts from
     * @param target            a reference to the View whose backgroundColor should be animated
     * @param image             the bitmap the color is taken from
     */
    public static void animateColorFromPalette(final WeakReference<View> target,
                                               final Bitmap image,
                                               final int fallbackColor,
                                               final int defaultColor) {

        // With no view or no image, nothing animates and the background keeps its current color.
        if(target.get() == null || image == null) {
            Log.e(PaletteImageLoader.class.getSimpleName(), "target == null || image == null");
            return;
        }

        // The palette is generated asynchronously. The listener holds only the weak reference, so
        // the view may be gone when it fires.
        Palette.from(image).generate(PaletteAnimationListener.create(defaultColor, fallbackColor, target));
    }

    // ---------- helper methods ----------
    static void animateBackgroundColor(final int defaultColor, final int fallbackColor, WeakReference target, Palette p) {
        int targetColor = p.getVibrantColor(p.getMutedColor(defaultColor));

        // Starts from fallbackColor, not the view's current background, so the color can jump at
        // the first frame.
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), fallbackColor, targetColor);
        colorAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        // The transition takes 300 ms.
        colorAnim.setDuration(300);
        colorAnim.addUpdateListener(BackgroundColorUpdateListener.create(target));
        colorAnim.start();
    }

    /**
     * Runs on every animation frame. The animated value is the ARGB int produced by ArgbEvaluator,
     * and the target must be a View.
     */
    static void setAnimatedBackground(WeakReference target, ValueAnimator animator) {
        ((View)target.get()).setBackgroundColor((int) animator.getAnimatedValue());
    }
}
