/*
 * Delete callback for a channel's selection group. It holds only the channel and calls the static
 * deleteChannel, which removes it from the library by id.
 */
package com.pierfrancescosoffritti.shuffly.presentation.channelselection;

import com.pierfrancescosoffritti.shuffly.db.model.Channel;

import rx.functions.Action0;

final class DeleteChannelAction implements Action0 {

    private final Channel channel;
    private DeleteChannelAction(Channel channel) { this.channel = channel; }
    public static Action0 create(Channel channel) { return new DeleteChannelAction(channel); }

    @Override
    public void call() {
        ChannelSelectionPresenter.deleteChannel(channel);
    }
}
