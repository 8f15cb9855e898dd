/*
 * Hands a popup menu selection to SortedContentAdapter.handleMenuItem with the holder and item
 * captured at bind time and returns its result, true only when the adapter acted on the choice.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

final class SortedItemMenuListener implements PopupMenu.OnMenuItemClickListener {

    private final SortedContentAdapter adapter;
    private final SortedContentAdapter.SortedContentViewHolder holder;
    private final SelectionItem item;

    private SortedItemMenuListener(SortedContentAdapter adapter,
                                   SortedContentAdapter.SortedContentViewHolder holder,
                                   SelectionItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    public static PopupMenu.OnMenuItemClickListener create(SortedContentAdapter adapter,
                              SortedContentAdapter.SortedContentViewHolder holder,
                              SelectionItem item) {
        return new SortedItemMenuListener(adapter, holder, item);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The adapter calls the remove callback of holder.item but removes the captured item from
        // the list; both are set from the same item during a bind.
        return adapter.handleMenuItem(holder, item, menuItem);
    }

}
