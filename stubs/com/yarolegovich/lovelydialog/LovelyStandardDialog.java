// Stand-in for LovelyStandardDialog, the two-button dialog of the LovelyDialog library
// (com.yarolegovich:lovely-dialog), which is not served here. It wraps an AlertDialog: a title
// bar in the top colour with an icon and a title, a message, and a positive and a negative button
// whose click listeners run before the dialog closes.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

public class LovelyStandardDialog {

    private final Context context;
    private final AlertDialog.Builder builder;
    private final TextView titleView;
    private Integer buttonsColor;

    public LovelyStandardDialog(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
        this.titleView = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setCompoundDrawablePadding(padding);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(20);
    }

    public LovelyStandardDialog setTopColor(int color) {
        titleView.setBackgroundColor(color);
        return this;
    }

    public LovelyStandardDialog setTopColorRes(int colorRes) {
        return setTopColor(ContextCompat.getColor(context, colorRes));
    }

    public LovelyStandardDialog setButtonsColor(int color) {
        buttonsColor = color;
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        return setButtonsColor(ContextCompat.getColor(context, colorRes));
    }

    public LovelyStandardDialog setIcon(int iconRes) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        return this;
    }

    public LovelyStandardDialog setTitle(int titleRes) {
        titleView.setText(titleRes);
        return this;
    }

    public LovelyStandardDialog setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public LovelyStandardDialog setMessage(int messageRes) {
        builder.setMessage(messageRes);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(int textRes, View.OnClickListener listener) {
        builder.setPositiveButton(textRes, clickListener(listener));
        return this;
    }

    public LovelyStandardDialog setNegativeButton(int textRes, View.OnClickListener listener) {
        builder.setNegativeButton(textRes, clickListener(listener));
        return this;
    }

    public Dialog show() {
        AlertDialog dialog = builder.setCustomTitle(titleView).show();
        if (buttonsColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonsColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(buttonsColor);
        }
        return dialog;
    }

    private static DialogInterface.OnClickListener clickListener(final View.OnClickListener listener) {
        return (dialog, which) -> {
            if (listener != null)
                listener.onClick(((AlertDialog) dialog).getButton(which));
        };
    }
}
