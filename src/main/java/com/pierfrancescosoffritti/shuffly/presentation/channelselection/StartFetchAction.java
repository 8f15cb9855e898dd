/*
 * doOnSubscribe hook on a playlist request. When the subscription starts, it calls logFetchStarted
 * with the playlist it was built for. One instance is created per playlist, so each log names the
 * right id.
 */
package com.pierfrancescosoffritti.shuffly.presentation.channelselection;

import com.pierfrancescosoffritti.shuffly.db.model.Playlist;

import rx.functions.Action0;

final class StartFetchAction implements Action0 {

    private final ChannelSelectionPresenter presenter;
    private final Playlist playlist;

    private StartFetchAction(ChannelSelectionPresenter presenter, Playlist playlist) {
        this.presenter = presenter;
        this.playlist = playlist;
    }

    public static Action0 create(ChannelSelectionPresenter presenter, Playlist playlist) {
        return new StartFetchAction(presenter, playlist);
    }

    @Override
    public void call() {
        presenter.logFetchStarted(playlist);
    }
}
