/*
 * doOnUnsubscribe hook on a playlist request. When the subscription is unsubscribed, as
 * notifyListeners does for each stored one, it calls logUnsubscribed with its playlist.
 */
package com.pierfrancescosoffritti.shuffly.presentation.channelselection;

import com.pierfrancescosoffritti.shuffly.db.model.Playlist;

import rx.functions.Action0;

final class UnsubscribeAction implements Action0 {

    private final ChannelSelectionPresenter presenter;
    private final Playlist playlist;

    private UnsubscribeAction(ChannelSelectionPresenter presenter, Playlist playlist) {
        this.presenter = presenter;
        this.playlist = playlist;
    }

    public static Action0 create(ChannelSelectionPresenter presenter, Playlist playlist) {
        return new UnsubscribeAction(presenter, playlist);
    }

    @Override
    public void call() {
        presenter.logUnsubscribed(playlist);
    }

}
