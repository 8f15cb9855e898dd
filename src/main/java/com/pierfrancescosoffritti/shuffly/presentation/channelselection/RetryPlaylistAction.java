/*
 * Delayed retry posted on the presenter's retryHandler after a playlist failure other than
 * 403/404. When it runs, scheduleRetry enqueues a FetchPlaylistAction on the NetworkQueue, so the
 * retry goes through the queue instead of fetching directly.
 */
package com.pierfrancescosoffritti.shuffly.presentation.channelselection;

import com.pierfrancescosoffritti.shuffly.db.model.Channel;
import com.pierfrancescosoffritti.shuffly.db.model.Playlist;

final class RetryPlaylistAction implements Runnable {

    private final ChannelSelectionPresenter presenter;
    private final Playlist playlist;
    private final Channel channel;

    private RetryPlaylistAction(ChannelSelectionPresenter presenter, Playlist playlist, Channel channel) {
        this.presenter = presenter;
        this.playlist = playlist;
        this.channel = channel;
    }

    public static Runnable create(ChannelSelectionPresenter presenter, Playlist playlist, Channel channel) {
        return new RetryPlaylistAction(presenter, playlist, channel);
    }

    @Override
    public void run() {
        // Never reached if notifyListeners cleared the handler first.
        presenter.scheduleRetry(playlist, channel);
    }
}
