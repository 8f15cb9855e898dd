package com.pierfrancescosoffritti.shuffly.presentation.channelselection;

import com.pierfrancescosoffritti.shuffly.db.model.Channel;

import rx.functions.Action1;

/**
 * Success handler for loadChannel. It receives the fetched channel data, casts it to the YouTube Channel model and
 * passes it to onChannelLoaded.
 */
final class PlaylistLoadedAction implements Action1 {

    private final ChannelSelectionPresenter presenter;
    private final Channel channel;

    private PlaylistLoadedAction(ChannelSelectionPresenter presenter, Channel channel) {
        this.presenter = presenter;
        this.channel = channel;
    }

    public static Action1 create(ChannelSelectionPresenter presenter, Channel channel) {
        return new PlaylistLoadedAction(presenter, channel);
    }

    @Override
    public void call(Object channelData) {
        presenter.onChannelLoaded(channel, (com.google.api.services.youtube.model.Channel) channelData);
    }
}
