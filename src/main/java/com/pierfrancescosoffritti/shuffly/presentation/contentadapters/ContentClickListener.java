package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.view.View;

import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

/**
 * Opens InfoActivity for one row. A fresh instance is set on each bind, so item and holder match
 * the row the holder currently shows.
 */
final class ContentClickListener implements View.OnClickListener {

    private final ContentAdapter2 adapter;
    private final SelectionItem item;
    private final ContentAdapter2.ContentViewHolder holder;

    private ContentClickListener(ContentAdapter2 adapter,
                                 SelectionItem item,
                                 ContentAdapter2.ContentViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    public static View.OnClickListener create(ContentAdapter2 adapter,
                                              SelectionItem item,
                                              ContentAdapter2.ContentViewHolder holder) {
        return new ContentClickListener(adapter, item, holder);
    }

    @Override
    public void onClick(View v) {
        adapter.openInfoActivity(item, holder, v);
    }

}
