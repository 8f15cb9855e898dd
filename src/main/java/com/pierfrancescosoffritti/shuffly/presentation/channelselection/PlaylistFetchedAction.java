/*
 * doOnNext step on a playlist request. Each emitted string is passed to logPlaylistFetched before
 * ShowPlaylistAction shows it.
 */
package com.pierfrancescosoffritti.shuffly.presentation.channelselection;

import rx.functions.Action1;

final class PlaylistFetchedAction implements Action1 {

    private final ChannelSelectionPresenter presenter;
    private PlaylistFetchedAction(ChannelSelectionPresenter presenter) { this.presenter = presenter; }
    public static Action1 create(ChannelSelectionPresenter presenter) { return new PlaylistFetchedAction(presenter); }

    @Override
    public void call(Object playlistId) {
        presenter.logPlaylistFetched((String) playlistId);
    }
}
