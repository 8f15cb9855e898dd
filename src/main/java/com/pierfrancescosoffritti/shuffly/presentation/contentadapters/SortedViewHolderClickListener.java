/*
 * Opens the popup menu of the captured SortedContentViewHolder when its overflow view is clicked;
 * one is created in each holder's constructor.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.view.View;

final class SortedViewHolderClickListener implements View.OnClickListener {

    private final SortedContentAdapter.SortedContentViewHolder holder;

    private SortedViewHolderClickListener(SortedContentAdapter.SortedContentViewHolder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(SortedContentAdapter.SortedContentViewHolder holder) {
        return new SortedViewHolderClickListener(holder);
    }

    @Override
    public void onClick(View v) {
        holder.showPopupMenu(v);
    }

}
