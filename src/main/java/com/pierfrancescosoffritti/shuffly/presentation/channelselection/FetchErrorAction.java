/*
 * Error handler for one playlist subscription. It binds the channel and playlist the request was
 * for and passes the throwable to onPlaylistFetchError, which drops the playlist on 403/404 or
 * schedules a retry.
 */
package com.pierfrancescosoffritti.shuffly.presentation.channelselection;

import com.pierfrancescosoffritti.shuffly.db.model.Channel;
import com.pierfrancescosoffritti.shuffly.db.model.Playlist;

import rx.functions.Action1;

final class FetchErrorAction implements Action1 {

    private final ChannelSelectionPresenter presenter;
    private final Channel channel;
    private final Playlist playlist;

    private FetchErrorAction(ChannelSelectionPresenter presenter, Channel channel, Playlist playlist) {
        this.presenter = presenter;
        this.channel = channel;
        this.playlist = playlist;
    }

    public static Action1 create(ChannelSelectionPresenter presenter, Channel channel, Playlist playlist) {
        return new FetchErrorAction(presenter, channel, playlist);
    }

    @Override
    public void call(Object throwable) {
        // RxJava error callbacks receive a Throwable, so this cast matches what the stream
        // delivers.
        presenter.onPlaylistFetchError(channel, playlist, (Throwable) throwable);
    }
}
