/*
 * Success handler for a playlist request. Each emitted string is treated as a playlist id and
 * passed to view.showPlaylist. It holds the view, not the presenter.
 */
package com.pierfrancescosoffritti.shuffly.presentation.channelselection;

import rx.functions.Action1;

final class ShowPlaylistAction implements Action1 {

    private final ChannelSelectionPresenter.ChannelSelectionView view;
    private ShowPlaylistAction(ChannelSelectionPresenter.ChannelSelectionView view) { this.view = view; }
    public static Action1 create(ChannelSelectionPresenter.ChannelSelectionView view) { return new ShowPlaylistAction(view); }

    @Override
    public void call(Object playlistId) {
        view.showPlaylist((String) playlistId);
    }
}
