package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import rx.Observable;
import rx.Subscriber;

/**
 * Runs one regional page fetch inside call(). The argument is cast to Subscriber, so any other type throws
 * ClassCastException.
 */
final class RegionMostPopularFetchCallback implements Observable.OnSubscribe {
    private final RegionMostPopularFetch regionFetch;

    private RegionMostPopularFetchCallback(RegionMostPopularFetch regionFetch) {
        this.regionFetch = regionFetch;
    }

    public static Observable.OnSubscribe create(RegionMostPopularFetch regionFetch) {
        return new RegionMostPopularFetchCallback(regionFetch);
    }

    @Override
    public void call(Object callback) {
        regionFetch.fetchMostPopular((Subscriber) callback);
    }
}
