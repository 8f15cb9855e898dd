/*
 * Click listener on a channel header that forwards the tap to its view holder, which toggles that
 * channel's section and collapses every other tracked holder.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.view.View;

final class ChannelClickListener implements View.OnClickListener {

    private final ChannelAdapter.ChannelViewHolder holder;

    private ChannelClickListener(ChannelAdapter.ChannelViewHolder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(ChannelAdapter.ChannelViewHolder holder) {
        return new ChannelClickListener(holder);
    }

    @Override
    public void onClick(View v) {
        holder.onChannelClick(v);
    }
}
