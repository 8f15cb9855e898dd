package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import rx.Observable;
import rx.Subscriber;

/**
 * Bridges call() to fetchChannel, which runs inside that call. An argument that is not an Subscriber throws
 * ClassCastException.
 */
final class ChannelFetchCallback implements Observable.OnSubscribe {
    private final ChannelFetch channelFetch;

    private ChannelFetchCallback(ChannelFetch channelFetch) {
        this.channelFetch = channelFetch;
    }

    public static Observable.OnSubscribe create(ChannelFetch channelFetch) {
        return new ChannelFetchCallback(channelFetch);
    }

    @Override
    public void call(Object callback) {
        channelFetch.fetchChannel((Subscriber) callback);
    }
}
