/*
 * Deferred playlist fetch that scheduleRetry enqueues on the NetworkQueue. When the queue runs it,
 * fetchPlaylist opens a new subscription for the same channel and playlist.
 */
package com.pierfrancescosoffritti.shuffly.presentation.channelselection;

import com.pierfrancescosoffritti.shuffly.db.model.Channel;
import com.pierfrancescosoffritti.shuffly.db.model.Playlist;

import rx.functions.Action0;

final class FetchPlaylistAction implements Action0 {

    private final ChannelSelectionPresenter presenter;
    private final Channel channel;
    private final Playlist playlist;

    private FetchPlaylistAction(ChannelSelectionPresenter presenter, Channel channel, Playlist playlist) {
        this.presenter = presenter;
        this.channel = channel;
        this.playlist = playlist;
    }

    public static Action0 create(ChannelSelectionPresenter presenter, Channel channel, Playlist playlist) {
        return new FetchPlaylistAction(presenter, channel, playlist);
    }

    @Override
    public void call() {
        // Each run adds another entry to the presenter's subscription list, which stays there
        // until notifyListeners.
        presenter.fetchPlaylist(channel, playlist);
    }
}
