package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import a.c_2;
import a.h_2;

/**
 * Runs one regional page fetch inside a(). The argument is cast to h_2, so any other type throws
 * ClassCastException.
 */
final class RegionMostPopularFetchCallback implements c_2.a_2 {
    private final RegionMostPopularFetch regionFetch;

    private RegionMostPopularFetchCallback(RegionMostPopularFetch regionFetch) {
        this.regionFetch = regionFetch;
    }

    public static c_2.a_2 create(RegionMostPopularFetch regionFetch) {
        return new RegionMostPopularFetchCallback(regionFetch);
    }

    @Override
    public void a(Object callback) {
        regionFetch.fetchMostPopular((h_2) callback);
    }
}
