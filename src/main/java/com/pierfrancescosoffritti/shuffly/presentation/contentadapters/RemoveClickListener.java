/*
 * Click listener on a playlist row that calls the bound item's select callback with two null
 * arguments. The callback must be set, since it is called without a null check.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.view.View;

import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

final class RemoveClickListener implements View.OnClickListener {

    private final SelectionItem removeTarget;

    private RemoveClickListener(SelectionItem selectionItem) {
        removeTarget = selectionItem;
    }

    public static View.OnClickListener create(SelectionItem item) {
        return new RemoveClickListener(item);
    }

    @Override
    public void onClick(View v) {
        removeTarget.getOnSelect().call(null, null);
    }
}
