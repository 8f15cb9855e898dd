/*
 * Routes a click to SearchResultsAdapter.openInfoActivity with the selection item and content
 * holder captured at creation, plus the clicked view, so the adapter can open the detail screen
 * for that row.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.view.View;

import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

final class ContentClickListener implements View.OnClickListener {

    private final SearchResultsAdapter adapter;
    private final SelectionItem item;
    private final SearchResultsAdapter.ContentViewHolder holder;

    private ContentClickListener(SearchResultsAdapter adapter,
                                 SelectionItem item,
                                 SearchResultsAdapter.ContentViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    /**
     * The item is captured as a raw SelectionItem, so its type parameters are not checked when it
     * reaches the adapter.
     */
    public static View.OnClickListener create(SearchResultsAdapter adapter,
                                              SelectionItem item,
                                              SearchResultsAdapter.ContentViewHolder holder) {
        return new ContentClickListener(adapter, item, holder);
    }

    @Override
    public void onClick(View v) {
        adapter.openInfoActivity(item, holder, v);
    }

}
