/*
 * Specializes ContentAdapter for items whose key and data are strings: rows are ordered by
 * comparing the data text with a Collator for the device's current primary locale, the title shown
 * is the data text, and each row's icon is loaded from the item's extra value.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;
import com.pierfrancescosoffritti.shuffly.utils.PaletteImageLoader;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.List;

public class LocalizedContentAdapter extends ContentAdapter<String, String> {

    public LocalizedContentAdapter(Context context, List<SelectionItem<String, String>> items) {
        super(context, items);
    }

    @Override
    protected int compare(SelectionItem<String, String> obj, SelectionItem<String, String> obj2) {

        Collator collator = null;

        // Configuration.getLocales exists from API 24 (N); older versions expose a single locale
        // field, so both paths yield the primary locale.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            collator = Collator.getInstance(context.getResources().getConfiguration().getLocales().get(0));
        else
            collator = Collator.getInstance(context.getResources().getConfiguration().locale);

        // Collator compares by locale rules, so for example accented and case variants sort next
        // to their base letters instead of by raw char code.
        return collator.compare(obj.getData(), obj2.getData());
    }

    @Override
    protected String getTitle(SelectionItem<String, String> item) {
        return item.getData();
    }

    @Override
    protected void bindItem(BaseViewHolder viewHolder, SelectionItem<String, String> obj) {

		/* remove padding and set transparent background */
        viewHolder.icon.setPadding(0,0,0,0);
        viewHolder.icon.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, android.R.color.transparent));

        // Context and view are wrapped in weak references so a pending load does not keep them
        // alive; the two drawables are the loader's fallbacks.
        PaletteImageLoader.loadImage(
                new WeakReference<Context>(context),
                obj.getExtra(),
                R.drawable.ic_shuffly_36dp_no_padding, R.drawable.ic_cloud_off_36dp,
                new WeakReference<ImageView>(viewHolder.icon),
                null
        );

    }

}
