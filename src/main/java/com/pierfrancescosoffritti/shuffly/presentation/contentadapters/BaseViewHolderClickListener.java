/*
 * Turns a click on a view into a call to the captured ItemViewHolder's showPopupMenu, passing the
 * clicked view along.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.view.View;

final class BaseViewHolderClickListener implements View.OnClickListener {

    private final ContentAdapter.ItemViewHolder viewHolder;

    private BaseViewHolderClickListener(ContentAdapter.ItemViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public static View.OnClickListener create(ContentAdapter.ItemViewHolder viewHolder) {
        return new BaseViewHolderClickListener(viewHolder);
    }

    @Override
    public void onClick(View v) {
        // The holder owns the popup, so no item is captured here.
        viewHolder.showPopupMenu(v);
    }

}
