package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

import java.text.Collator;
import java.util.List;

/**
 * Items hold the title string as data, an icon resource id as extra and a color resource id as
 * icon tint. The list is sorted by the title using locale-aware collation.
 */
public class IconContentAdapter extends ContentAdapter<String, Integer> {

    public IconContentAdapter(Context context, List<SelectionItem<String, Integer>> items) {
        super(context, items);
    }

    @Override
    protected int compare(SelectionItem<String, Integer> old, SelectionItem<String, Integer> item) {
        Collator collator;

        // Collation follows the first configured locale. The locale list exists from API 24, and
        // older versions only expose the single locale field.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            collator = Collator.getInstance(context.getResources().getConfiguration().getLocales().get(0));
        else
            collator = Collator.getInstance(context.getResources().getConfiguration().locale);

        return collator.compare(old.getData(), item.getData());
    }

    @Override
    protected String getTitle(SelectionItem<String, Integer> item) {
        return item.getData();
    }

    @Override
    protected void bindItem(BaseViewHolder holder, SelectionItem<String, Integer> item) {
        holder.icon.setImageResource(item.getExtra());
        // The background drawable must be non-null. The icon tint color is multiplied over it to tint
        // each icon.
        holder.icon.getBackground().setColorFilter(ContextCompat.getColor(context, item.getIconTint()), PorterDuff.Mode.MULTIPLY);
    }
}
