/*
 * Passes a popup menu selection to ContentAdapter.onMenuItemSelected along with the selection item
 * captured at creation, and returns whether the adapter handled it.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

final class ItemMenuListener implements PopupMenu.OnMenuItemClickListener {

    private final ContentAdapter adapter;
    private final SelectionItem item;

    private ItemMenuListener(ContentAdapter adapter,
                             SelectionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static PopupMenu.OnMenuItemClickListener create(ContentAdapter adapter,
                              SelectionItem item) {
        return new ItemMenuListener(adapter, item);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // A true result marks the menu click as consumed by the adapter.
        return adapter.onMenuItemSelected(item, menuItem);
    }

}
