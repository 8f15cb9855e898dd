/*
 * Handles a pick from a channel's popup menu. It runs the channel's remove callback first, then
 * has the adapter drop the channel and notify the removal. The chosen menu item is not checked,
 * and returning true marks the click as handled.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionGroup;

final class ChannelMenuListener implements PopupMenu.OnMenuItemClickListener {

    private final ChannelAdapter adapter;
    private final SelectionGroup channel;

    private ChannelMenuListener(ChannelAdapter adapter, SelectionGroup channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    public static PopupMenu.OnMenuItemClickListener create(ChannelAdapter adapter, SelectionGroup channel) {
        return new ChannelMenuListener(adapter, channel);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        channel.getOnRemove().call();
        adapter.removeChannel(channel);
        return true;
    }
}
