/*
 * Click handler for a channel's uploads item. The presenter, playlist id, remote channel data and
 * stored channel are captured when the selection items are built. On click, they are passed with
 * the two click arguments to onUploadsClick, which also logs an analytics event.
 */
package com.pierfrancescosoffritti.shuffly.presentation.channelselection;

import com.pierfrancescosoffritti.shuffly.db.model.Channel;

import java.util.Map;

import rx.functions.Action2;

final class UploadsClickAction implements Action2 {

    private final ChannelSelectionPresenter presenter;
    private final String playlistId;
    private final com.google.api.services.youtube.model.Channel channelData;
    private final Channel channel;

    private UploadsClickAction(ChannelSelectionPresenter presenter, String playlistId, com.google.api.services.youtube.model.Channel channelData, Channel channel) {
        this.presenter = presenter;
        this.playlistId = playlistId;
        this.channelData = channelData;
        this.channel = channel;
    }

    public static Action2 create(ChannelSelectionPresenter presenter, String playlistId, com.google.api.services.youtube.model.Channel channelData, Channel channel) {
        return new UploadsClickAction(presenter, playlistId, channelData, channel);
    }

    @Override
    public void call(Object channelTitle, Object details) {
        // The arguments must be a String and a Map, or null, or the casts throw; the presenter
        // ignores both values.
        presenter.onUploadsClick(playlistId, channelData, channel, (String) channelTitle, (Map) details);
    }
}
