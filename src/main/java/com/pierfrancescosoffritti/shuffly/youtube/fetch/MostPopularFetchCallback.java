package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import rx.Observable;
import rx.Subscriber;

/**
 * Runs the full most-popular fetch inside call(). The argument is cast to Subscriber, so any other type
 * throws ClassCastException.
 */
final class MostPopularFetchCallback implements Observable.OnSubscribe {
    private final MostPopularFetch mostPopularFetch;

    private MostPopularFetchCallback(MostPopularFetch mostPopularFetch) {
        this.mostPopularFetch = mostPopularFetch;
    }

    public static Observable.OnSubscribe create(MostPopularFetch mostPopularFetch) {
        return new MostPopularFetchCallback(mostPopularFetch);
    }

    @Override
    public void call(Object callback) {
        mostPopularFetch.fetchMostPopular((Subscriber) callback);
    }
}
