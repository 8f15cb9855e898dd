// Stand-in for the standard two-button dialog of a dialog library that is not served here (the
// app names its class com.c.a.b_2). It wraps an AlertDialog: a title bar in the top colour with
// an icon and a title, a message, and a positive and a negative button whose click listeners
// run before the dialog closes.
package com.c.a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

public class b_2 {

    private final Context context;
    private final AlertDialog.Builder builder;
    private final TextView titleView;
    private Integer buttonsColor;

    public b_2(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
        this.titleView = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setCompoundDrawablePadding(padding);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(20);
    }

    // top colour
    public b_2 d(int color) {
        titleView.setBackgroundColor(color);
        return this;
    }

    public b_2 e(int colorRes) {
        return d(ContextCompat.getColor(context, colorRes));
    }

    // buttons colour
    public b_2 i(int color) {
        buttonsColor = color;
        return this;
    }

    public b_2 j(int colorRes) {
        return i(ContextCompat.getColor(context, colorRes));
    }

    // icon
    public b_2 c(int iconRes) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        return this;
    }

    // title
    public b_2 b(int titleRes) {
        titleView.setText(titleRes);
        return this;
    }

    // message
    public b_2 a(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public b_2 a(int messageRes) {
        builder.setMessage(messageRes);
        return this;
    }

    // positive button
    public b_2 a(int textRes, View.OnClickListener listener) {
        builder.setPositiveButton(textRes, clickListener(listener));
        return this;
    }

    // negative button
    public b_2 b(int textRes, View.OnClickListener listener) {
        builder.setNegativeButton(textRes, clickListener(listener));
        return this;
    }

    // show
    public Dialog b() {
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
