/*
 * Sends a row click to SortedContentAdapter.openContentActivity with the item and holder captured
 * when the row was bound, plus the clicked view.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.view.View;

import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

final class SortedItemClickListener implements View.OnClickListener {

    private final SortedContentAdapter adapter;
    private final SelectionItem item;
    private final SortedContentAdapter.SortedContentViewHolder holder;

    private SortedItemClickListener(SortedContentAdapter adapter,
                                    SelectionItem item,
                                    SortedContentAdapter.SortedContentViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    /**
     * A new listener is made on every bind, so the captured item matches the one last bound to
     * that holder.
     */
    public static View.OnClickListener create(SortedContentAdapter adapter,
                                              SelectionItem item,
                                              SortedContentAdapter.SortedContentViewHolder holder) {
        return new SortedItemClickListener(adapter, item, holder);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed on, but openContentActivity builds its transition from the
        // holder's views.
        adapter.openContentActivity(item, holder, v);
    }

}
