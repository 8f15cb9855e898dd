/*
 * Dialog that lets the user pick a date, starting at today, and writes the choice into a TextView
 * as a medium-format date string in the device locale, with the matching Date stored as the view's
 * tag. setTargetView must be called before a date is set, and setLimitToToday before the dialog is
 * created, because the flag is read only in onCreateDialog.
 */
package com.pierfrancescosoffritti.shuffly.utils.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private TextView targetView;

    private boolean limitToToday;

    public void setTargetView(TextView targetView) {
        this.targetView = targetView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog picker = new DatePickerDialog(getActivity(), this, year, month, day);

        // Caps selection at the current moment, so future days cannot be picked.
        if(limitToToday)
            picker.getDatePicker().setMaxDate(System.currentTimeMillis());

        return picker;
    }

    public void setLimitToToday(boolean limitToToday) {
        this.limitToToday = limitToToday;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        // Months are zero-based in both the picker and Calendar; fields not set here, such as the
        // time of day, keep the current time.
        cal.set(year, month, dayOfMonth);

        java.text.DateFormat dateFormat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM,
                    getContext().getResources().getConfiguration().getLocales().get(0));
        else
            dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM,
                    getContext().getResources().getConfiguration().locale);

        targetView.setText(dateFormat.format(cal.getTime()));
        targetView.setTag(cal.getTime());
    }
}
