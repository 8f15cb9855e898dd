package com.pierfrancescosoffritti.shuffly.utils;

import android.graphics.Bitmap;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.graphics.Palette;

public class ColorBrightnessUtils {

    /** Ensures that a value is within given bounds. Specifically:
     * If value is less than lowerLimit, return lowerLimit.
     * If the value is more than upperLimit, return upperLimit.
     * Otherwise, return value unchanged. */
    public static float clamp(float lowerLimit, float upperLimit, float value){
        // Assumes lowerLimit <= upperLimit, otherwise lowerLimit always wins. Example: clamp(0, 1,
        // 1.3) gives 1 and clamp(0, 1, -0.2) gives 0.
        return Math.max(lowerLimit, Math.min(upperLimit, value));
    }

    /** Applies the given alpha factor (a value between 0 and 1) to the given color. */
    public static int withAlphaFactor(int color, float alpha) {
        // The cast truncates, so 0.5 gives 127, not 128. Factors outside 0..1 are passed on
        // unchanged.
        return withAlpha(color, (int) (255f * alpha));
    }

    /** Applies the given alpha (a value between 0 and 255) to the given color. */
    public static int withAlpha(int color, int alpha) {
        // The mask drops the color's own alpha. Only the low 8 bits of alpha survive the shift, so
        // 256 becomes 0.
        return alpha << 24 | (color & 0x00ffffff);
    }

    /**
     * Adjust a color's lightness within HSL color space.
     *
     * @param color              Color as an integer
     * @param decrease           True if color's lightness should be decreased.  If false, the lightness will be increased.
     * @param factor             A float factor between 0 and 1 to decrease or increase lightness.
     */
    public static int adjustLightness(int color, boolean decrease, float factor){
        float[] hslColor = new float[3]; // {hue, saturation, lightness} for this color as floats
        ColorUtils.colorToHSL(color, hslColor);

        // The change is relative to the current lightness. With lightness 0.4 and factor 0.25 you
        // get 0.3 when decreasing and 0.5 when increasing. Black (0) stays black when increasing.
        hslColor[2] = clamp(0f, 1f, (decrease ? 1 - factor : 1 + factor) * hslColor[2]); // Increase or decrease lightness by factor

        return ColorUtils.HSLToColor(hslColor); // Convert back to a color integer
    }

    /**
     * Check Palette for a major swatch and return whether it is dark or light. Return UNKNOWN if no
     * colors are available.
     */
    public static int getSwatchLightness(Palette palette) {
        Palette.Swatch swatch = findDominantSwatch(palette);
        // Returns 0 for light, 1 for dark, and 2 when the palette is null or has no swatches.
        return swatch == null ? 2 /* UNKNOWN */ : isColorDark(swatch.getRgb()) ? 1 /* DARK */ : 0 /* LIGHT */;
    }


    /**
     * Check whether the given color should be considered "dark".
     * <p/>
     * Lightness of the color (0 - 1) is calculated using its HSL representation from {@link
     * ColorUtils#colorToHSL(int, float[])}
     */
    public static boolean isColorDark(int color) {
        float[] colorHsl = new float[3];
        ColorUtils.colorToHSL(color, colorHsl);
        return isHslDark(colorHsl);
    }

    /**
     * Check whether the given bitmap should be considered "dark".
     * <p/>
     * Lightness of the color (0 - 1) is calculated using its HSL representation from {@link
     * ColorUtils#colorToHSL(int, float[])}
     */
    public static boolean isBitmapDark(Bitmap bitmap, int x, int y) {
        // generate Palette
        Palette palette = Palette.from(bitmap)
                .maximumColorCount(3)
                .generate();

        // The pixel fallback runs only when no swatch was found. x and y must lie inside the
        // bitmap, or getPixel throws.
        if(palette != null && palette.getSwatches().size() > 0) {
            // Use swatch info if available
            return getSwatchLightness(palette) == 1 /* isDark */;
        }

        // Use pixel info (it's probably not correct, but it's better than nothing)
        return isColorDark(bitmap.getPixel(x, y));
    }

    public static boolean isHslDark(float[] hslColor) {
        // Exactly 0.5 counts as light.
        return hslColor[2] < 0.5f; // < 0.5 is dark
    }

    /**
     * Keeps the swatch with the largest getPopulation(). On a tie the earlier swatch wins. Returns null for a
     * null palette or an empty swatch list.
     */
    public static Palette.Swatch findDominantSwatch(Palette p) {
        if (p == null) return null;

        Palette.Swatch maxSwatch = null;
        for (Palette.Swatch swatch : p.getSwatches()) {
            if (maxSwatch == null || swatch.getPopulation() > maxSwatch.getPopulation()) {
                maxSwatch = swatch;
            }
        }

        return maxSwatch;
    }
}
