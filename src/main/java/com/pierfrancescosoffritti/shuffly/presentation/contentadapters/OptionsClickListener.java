/*
 * Forwards a click on an options view to ContentAdapter.onActionClick with the item it was created
 * for; create is the only way to build one.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.view.View;

import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

/**
 * Holds only the item and no adapter, because the options click goes to a static ContentAdapter
 * method.
 */
final class OptionsClickListener implements View.OnClickListener {

    /**
     * Fixed at creation, so a row that is rebound to another item needs a new listener.
     */
    private final SelectionItem item;

    private OptionsClickListener(SelectionItem item) {
        this.item = item;
    }

    public static View.OnClickListener create(SelectionItem item) {
        return new OptionsClickListener(item);
    }

    @Override
    public void onClick(View v) {
        ContentAdapter.onActionClick(item, v);
    }

}
