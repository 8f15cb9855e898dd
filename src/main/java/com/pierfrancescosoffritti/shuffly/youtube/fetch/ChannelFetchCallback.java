package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import a.c_2;
import a.h_2;

/**
 * Bridges a() to fetchChannel, which runs inside that call. An argument that is not an h_2 throws
 * ClassCastException.
 */
final class ChannelFetchCallback implements c_2.a_2 {
    private final ChannelFetch channelFetch;

    private ChannelFetchCallback(ChannelFetch channelFetch) {
        this.channelFetch = channelFetch;
    }

    public static c_2.a_2 create(ChannelFetch channelFetch) {
        return new ChannelFetchCallback(channelFetch);
    }

    @Override
    public void a(Object callback) {
        channelFetch.fetchChannel((h_2) callback);
    }
}
