/*
 * Click listener for an item's action trigger. Through ContentAdapter.onDeleteClick, a tap calls
 * the item's select callback with two null arguments, and only when that callback is set.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.view.View;

import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

final class ItemClickListener implements View.OnClickListener {

    private final SelectionItem item;

    private ItemClickListener(SelectionItem selectionItem) {
        item = selectionItem;
    }

    public static View.OnClickListener create(SelectionItem item) {
        return new ItemClickListener(item);
    }

    @Override
    public void onClick(View v) {
        ContentAdapter.onDeleteClick(item, v);
    }
}
