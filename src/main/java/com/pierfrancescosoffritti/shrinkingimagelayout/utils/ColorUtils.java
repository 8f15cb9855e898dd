package com.pierfrancescosoffritti.shrinkingimagelayout.utils;

/**
 * Class providing utility common color operations.
 */
public class ColorUtils {

    public ColorUtils() {
    }

    /**
     * Return a color-int from {@code color}, replacing the alpha with {@code alphaValue}.
     *
     * @param alphaValue the new alpha component of {@code color} from 0.0 to 1.0.
     */
    public static int withAlpha(int color, float alphaValue) {
        // The fraction is scaled to 0..255 and truncated. For example, 0.5f gives 127, not 128.
        return withAlpha(color, (int) (255f * alphaValue));
    }


    /**
     * Return a color-int from {@code color}, replacing the alpha with {@code alphaValue}.
     *
     * @param alphaValue the new alpha component of {@code color} from 0 to 255.
     */
    public static int withAlpha(int color, int alphaValue) {
        // The low 24 bits keep RGB. Callers must keep alphaValue within 0..255, because it is not
        // masked before the shift.
        return (color & 0x00FFFFFF) | (alphaValue << 24);
    }

}
