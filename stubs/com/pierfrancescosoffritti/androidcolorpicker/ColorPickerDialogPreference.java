// Stand-in for the maker's colour picker preference (com.pierfrancescosoffritti.androidcolorpicker),
// which is not served. Only the members the app calls.
package com.pierfrancescosoffritti.androidcolorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Preference holding a colour as an int under its key. It shows the colour as a swatch; clicking
 * it opens a list of colours, and picking one stores it, then tells the listener.
 */
public class ColorPickerDialogPreference extends DialogPreference {

    /** Colour listener, called with the preference and the new colour after the picked colour is stored. */
    public interface OnColorSelectedListener {
        void onColorSelected(ColorPickerDialogPreference preference, int newColor);
    }

    private static final int[] COLORS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3,
            0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39,
            0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF607D8B
    };

    private OnColorSelectedListener listener;
    private int color = Color.BLACK;

    public ColorPickerDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the colour listener. */
    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /** Sets and stores the colour. */
    public void setColor(int color) {
        this.color = color;
        persistInt(color);
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // a colour resource, or a literal colour such as #ff3f51b5
        TypedValue value = a.peekValue(index);
        if (value != null && value.type == TypedValue.TYPE_STRING)
            return Color.parseColor(value.string.toString());
        return a.getColor(index, Color.BLACK);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setColor(restorePersistedValue ? getPersistedInt(color) : (Integer) defaultValue);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup widgetFrame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        if (widgetFrame == null)
            return;
        int size = dp(32);
        View swatch = new View(getContext());
        swatch.setBackgroundColor(color);
        widgetFrame.removeAllViews();
        widgetFrame.addView(swatch, new ViewGroup.LayoutParams(size, size));
        widgetFrame.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        builder.setPositiveButton(null, null);
        builder.setAdapter(new BaseAdapter() {
            @Override public int getCount() { return COLORS.length; }
            @Override public Object getItem(int position) { return COLORS[position]; }
            @Override public long getItemId(int position) { return position; }
            @Override public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : new View(parent.getContext());
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
                row.setBackgroundColor(COLORS[position]);
                return row;
            }
        }, (dialog, which) -> {
            setColor(COLORS[which]);
            if (listener != null)
                listener.onColorSelected(this, COLORS[which]);
        });
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
}
