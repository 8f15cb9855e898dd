/*
 * Queued channel load. scheduleChannelLoad enqueues one on the NetworkQueue for each channel that
 * arrives in a MutableHolder, and running it starts loadChannel's fetch.
 */
package com.pierfrancescosoffritti.shuffly.presentation.channelselection;

import com.pierfrancescosoffritti.shuffly.db.model.Channel;

import rx.functions.Action0;

final class LoadChannelAction implements Action0 {

    private final ChannelSelectionPresenter presenter;
    private final Channel channel;

    private LoadChannelAction(ChannelSelectionPresenter presenter, Channel channel) {
        this.presenter = presenter;
        this.channel = channel;
    }

    public static Action0 create(ChannelSelectionPresenter presenter, Channel channel) {
        return new LoadChannelAction(presenter, channel);
    }

    @Override
    public void call() {
        presenter.loadChannel(channel);
    }
}
