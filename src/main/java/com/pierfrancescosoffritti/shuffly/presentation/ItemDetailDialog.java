/*
 * Shows and edits the search filters stored as string attributes on one SelectionItem: a
 * published-after date, a published-before date and a video duration. onCreateView copies the
 * item's attributes into the views and keeps each chosen value in that view's tag: a Date on the
 * two date views, a duration key on the spinner, and null when unset. Tapping a date opens a
 * DatePickerFragment and reset clears all three. OK writes every non-null tag back to the item and
 * dismisses, but only once "pro_version" is purchased; otherwise it opens the buy dialog with a
 * FilterDialogCallback.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;
import com.pierfrancescosoffritti.shuffly.presentation.mainActivity.MainActivity;
import com.pierfrancescosoffritti.shuffly.support.BillingManager;
import com.pierfrancescosoffritti.shuffly.utils.ThemeColors;
import com.pierfrancescosoffritti.shuffly.utils.widget.DatePickerFragment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ItemDetailDialog extends DialogFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private TextView titleView;
    private TextView publishedBeforeView;
    private TextView publishedAfterView;
    private Spinner durationSpinner;

    private Button resetButton;
    private Button okButton;

    /**
     * Attribute keys for the duration spinner, in the same order as its labels, so a spinner
     * position indexes straight into this list.
     */
    private List<String> durationOptions;

    /**
     * The item whose attributes are shown and updated; onCreateView and onClick both read it, so
     * setFilterCallback must run before the dialog is shown.
     */
    private SelectionItem<Integer, Integer> filterCallback;

    /**
     * Clears only the views and their tags; attributes already on the item stay as they are, since
     * OK writes nothing for a null tag.
     */
    private void resetFields() {

        publishedAfterView.setTag(null);
        publishedAfterView.setText("-");

        publishedBeforeView.setTag(null);
        publishedBeforeView.setText("-");

        durationSpinner.setTag(null);
        durationSpinner.setSelection(0);
    }

    /**
     * Runs as the buy dialog's callback through FilterDialogCallback; the hosting activity must be
     * a MainActivity or the cast fails.
     */
    void closeDrawer() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.requestProPurchase();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.keyword_filters_dialog, container);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        titleView = (TextView) layoutView.findViewById(R.id.dialog_title);
        publishedBeforeView = (TextView) layoutView.findViewById(R.id.published_before);
        publishedAfterView = (TextView) layoutView.findViewById(R.id.published_after);
        durationSpinner = (Spinner) layoutView.findViewById(R.id.video_duration);
        resetButton = (Button) layoutView.findViewById(R.id.reset_button);
        okButton = (Button) layoutView.findViewById(R.id.ok_button);

        titleView.setTextColor(ThemeColors.getInstance().getAccentColor());
        resetButton.setTextColor(ThemeColors.getInstance().getAccentColor());
        okButton.setTextColor(ThemeColors.getInstance().getAccentColor());

        publishedAfterView.setOnClickListener(this);
        publishedBeforeView.setOnClickListener(this);

        durationSpinner.setOnItemSelectedListener(this);

        durationOptions = new ArrayList<>();
        durationOptions.add("any");
        durationOptions.add("long");
        durationOptions.add("medium");
        durationOptions.add("short");

        // Display labels in the same order as durationOptions; position 2, for example, shows the
        // medium label and stores the key "medium".
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.any_video));
        list.add(getString(R.string.long_video));
        list.add(getString(R.string.medium_video));
        list.add(getString(R.string.short_video));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, list);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item_drop_down);
        durationSpinner.setAdapter(dataAdapter);

        // API 24 and later expose a locale list, whose first entry is used; earlier versions only
        // have the single configuration locale.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getContext().getResources().getConfiguration().getLocales().get(0) : getContext().getResources().getConfiguration().locale;
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);

        // Each missing key leaves its view at "-" with a null tag, the same state resetFields
        // produces.
        Map<String, String> attributes = filterCallback.getAttributes();

        // Dates are stored as epoch-millisecond strings, the form OK writes with getTime(), and
        // are shown in the locale's medium date style.
        if (attributes.keySet().contains("PUBLISHED_AFTER")) {
            Date date = new Date(Long.parseLong(attributes.get("PUBLISHED_AFTER")));

            publishedAfterView.setText(dateFormat.format(date));
            publishedAfterView.setTag(date);
        } else {
            publishedAfterView.setTag(null);
            publishedAfterView.setText("-");
        }

        if (attributes.keySet().contains("PUBLISHED_BEFORE")) {
            Date date = new Date(Long.parseLong(attributes.get("PUBLISHED_BEFORE")));

            publishedBeforeView.setText(dateFormat.format(date));
            publishedBeforeView.setTag(date);
        } else {
            publishedBeforeView.setTag(null);
            publishedBeforeView.setText("-");
        }

        // The stored key's index in durationOptions is the spinner position; "short", for example,
        // selects position 3.
        if (attributes.keySet().contains("VIDEO_DURATION")) {
            int itemIndex = durationOptions.indexOf(attributes.get("VIDEO_DURATION"));

            durationSpinner.setSelection(itemIndex);
            durationSpinner.setTag(durationOptions.get(itemIndex));
        } else {
            durationSpinner.setTag(null);
            durationSpinner.setSelection(0);
        }

        layoutView.findViewById(R.id.reset_button).setOnClickListener(this);
        layoutView.findViewById(R.id.ok_button).setOnClickListener(this);

        return layoutView;
    }

    public void setFilterCallback(SelectionItem<Integer, Integer> filterCallback) {
        this.filterCallback = filterCallback;
    }

    @Override
    public void onClick(View widget) {
        // For a user without the pro purchase the dialog stays open and the buy dialog receives a
        // callback that asks the activity to request the purchase.
        if (widget.getId() == R.id.ok_button) {
            if (BillingManager.getInstance().isPurchased("pro_version")) {

                // Date tags are cast to Date here, so whatever sets a tag on these views must
                // store a Date.
                if(publishedBeforeView.getTag() != null)
                    filterCallback.addAttribute(Pair.create("PUBLISHED_BEFORE", "" + ((Date) publishedBeforeView.getTag()).getTime()));
                if(publishedAfterView.getTag() != null)
                    filterCallback.addAttribute(Pair.create("PUBLISHED_AFTER", "" + ((Date) publishedAfterView.getTag()).getTime()));
                if(durationSpinner.getTag() != null)
                    filterCallback.addAttribute(Pair.create("VIDEO_DURATION", durationSpinner.getTag() + ""));

                dismiss();
            } else
                BillingManager.getInstance().showBuyDialog(getActivity(), FilterDialogCallback.create(this));
        } else if (widget.getId() == R.id.reset_button) {
            resetFields();
        } else if (widget.getId() == R.id.published_before) {
            // The picker is given the view itself; OK later reads whatever tag is left on that
            // view.
            DatePickerFragment picker = new DatePickerFragment();
            picker.setTargetView(publishedBeforeView);
            picker.setLimitToToday(true);

            picker.show(getFragmentManager(), "datePicker");
        } else if (widget.getId() == R.id.published_after) {
            DatePickerFragment picker = new DatePickerFragment();
            picker.setTargetView(publishedAfterView);
            picker.setLimitToToday(true);

            picker.show(getFragmentManager(), "datePicker");
        } else if (widget.getId() == R.id.video_duration) {

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long index) {
        // Every selection, including position 0 ("any"), stores its key in the tag.
        durationSpinner.setTag(durationOptions.get(position));
        // show only the label part before "(" in the selected view
        try{
            // For a label "A (B)" the shown text becomes "A "; a label without "(" makes indexOf
            // return -1 and substring throw, and the catch leaves that label unchanged.
            String selection = ((TextView) arg1).getText().toString();
            String selectionMod = selection.substring(0, selection.indexOf("("));
            ((TextView) arg1).setText(selectionMod);
        } catch(Exception ignored) {}
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
