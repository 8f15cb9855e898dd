package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import rx.Observable;
import rx.Subscriber;

/**
 * Runs the whole sampling inside call(). The argument is cast to Subscriber, so any other type throws
 * ClassCastException.
 */
final class PlaylistSampleFetchCallback implements Observable.OnSubscribe {
    private final PlaylistSampleFetch sampleFetch;

    private PlaylistSampleFetchCallback(PlaylistSampleFetch sampleFetch) {
        this.sampleFetch = sampleFetch;
    }

    public static Observable.OnSubscribe create(PlaylistSampleFetch sampleFetch) {
        return new PlaylistSampleFetchCallback(sampleFetch);
    }

    @Override
    public void call(Object callback) {
        sampleFetch.fetchSample((Subscriber) callback);
    }
}
