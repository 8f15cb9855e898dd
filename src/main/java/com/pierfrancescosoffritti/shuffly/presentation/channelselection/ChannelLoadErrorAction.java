/*
 * Error handler for one channel load. The throwable alone doesn't say which channel failed, so the
 * handler keeps that channel and passes both to onChannelError.
 */
package com.pierfrancescosoffritti.shuffly.presentation.channelselection;

import com.pierfrancescosoffritti.shuffly.db.model.Channel;

import rx.functions.Action1;

final class ChannelLoadErrorAction implements Action1 {

    private final ChannelSelectionPresenter presenter;
    private final Channel channel;

    private ChannelLoadErrorAction(ChannelSelectionPresenter presenter, Channel channel) {
        this.presenter = presenter;
        this.channel = channel;
    }

    public static Action1 create(ChannelSelectionPresenter presenter, Channel channel) {
        return new ChannelLoadErrorAction(presenter, channel);
    }

    @Override
    public void call(Object throwable) {
        // onChannelError deletes the channel only for an IndexOutOfBoundsException; any other
        // error is only printed.
        presenter.onChannelError(channel, (Throwable) throwable);
    }
}
