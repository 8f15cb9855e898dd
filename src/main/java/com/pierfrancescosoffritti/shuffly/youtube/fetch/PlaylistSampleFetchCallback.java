package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import a.c_2;
import a.h_2;

/**
 * Runs the whole sampling inside a(). The argument is cast to h_2, so any other type throws
 * ClassCastException.
 */
final class PlaylistSampleFetchCallback implements c_2.a_2 {
    private final PlaylistSampleFetch sampleFetch;

    private PlaylistSampleFetchCallback(PlaylistSampleFetch sampleFetch) {
        this.sampleFetch = sampleFetch;
    }

    public static c_2.a_2 create(PlaylistSampleFetch sampleFetch) {
        return new PlaylistSampleFetchCallback(sampleFetch);
    }

    @Override
    public void a(Object callback) {
        sampleFetch.fetchSample((h_2) callback);
    }
}
