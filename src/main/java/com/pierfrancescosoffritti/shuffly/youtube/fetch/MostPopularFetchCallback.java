package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import a.c_2;
import a.h_2;

/**
 * Runs the full most-popular fetch inside a(). The argument is cast to h_2, so any other type
 * throws ClassCastException.
 */
final class MostPopularFetchCallback implements c_2.a_2 {
    private final MostPopularFetch mostPopularFetch;

    private MostPopularFetchCallback(MostPopularFetch mostPopularFetch) {
        this.mostPopularFetch = mostPopularFetch;
    }

    public static c_2.a_2 create(MostPopularFetch mostPopularFetch) {
        return new MostPopularFetchCallback(mostPopularFetch);
    }

    @Override
    public void a(Object callback) {
        mostPopularFetch.fetchMostPopular((h_2) callback);
    }
}
