/*
 * Click listener on a channel's more button that forwards the tap to its view holder, which shows
 * the popup menu inflated when the holder was built.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.view.View;

final class ChannelMoreListener implements View.OnClickListener {

    private final ChannelAdapter.ChannelViewHolder holder;

    private ChannelMoreListener(ChannelAdapter.ChannelViewHolder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(ChannelAdapter.ChannelViewHolder holder) {
        return new ChannelMoreListener(holder);
    }

    @Override
    public void onClick(View v) {
        holder.showMoreMenu(v);
    }
}
