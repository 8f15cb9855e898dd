package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.support.v7.widget.av;
import android.view.MenuItem;

import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

/**
 * Ties one SelectionItem to a popup-menu callback so the shared adapter can tell which row's menu
 * was used. The adapter's boolean result is returned unchanged.
 */
final class ItemMenuListener implements av.b {

    private final ContentAdapter adapter;
    private final SelectionItem item;

    private ItemMenuListener(ContentAdapter adapter,
                             SelectionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static av.b create(ContentAdapter adapter,
                              SelectionItem item) {
        return new ItemMenuListener(adapter, item);
    }

    @Override
    public boolean a(MenuItem menuItem) {
        return adapter.onMenuItemSelected(item, menuItem);
    }

}
