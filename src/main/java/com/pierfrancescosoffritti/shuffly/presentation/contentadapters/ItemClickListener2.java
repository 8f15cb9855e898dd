package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.view.View;

import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

/**
 * Holds only the item and no adapter, because the delete click goes to a static ContentAdapter
 * method.
 */
final class ItemClickListener2 implements View.OnClickListener {

    private final SelectionItem item;

    private ItemClickListener2(SelectionItem item) {
        this.item = item;
    }

    public static View.OnClickListener create(SelectionItem item) {
        return new ItemClickListener2(item);
    }

    @Override
    public void onClick(View v) {
        ContentAdapter.onActionClick(item, v);
    }

}
