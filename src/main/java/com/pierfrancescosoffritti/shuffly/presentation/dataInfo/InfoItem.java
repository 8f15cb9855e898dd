/*
 * Holds the three immutable values of one info row.
 */
package com.pierfrancescosoffritti.shuffly.presentation.dataInfo;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * One row of the info list: an icon, a title and the value shown under it.
 */
public class InfoItem {
    /**
     * The icon and title are held as resource ids, as the annotations mark, while data is the text
     * itself.
     */
    @DrawableRes private final int iconRes;
    @StringRes private final int titleRes;
    private final String data;

    public InfoItem(@DrawableRes int iconRes, @StringRes int titleRes, String data) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.data = data;
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }

    public String getData() {
        return data;
    }
}
