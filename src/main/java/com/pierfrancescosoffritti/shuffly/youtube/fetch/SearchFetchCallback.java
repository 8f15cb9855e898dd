package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import a.c_2;
import a.h_2;

/**
 * Runs the whole search inside a(). The argument is cast to h_2, so any other type throws
 * ClassCastException.
 */
final class SearchFetchCallback implements c_2.a_2 {
    private final SearchFetch task;

    private SearchFetchCallback(SearchFetch task) {
        this.task = task;
    }

    public static c_2.a_2 create(SearchFetch task) {
        return new SearchFetchCallback(task);
    }

    @Override
    public void a(Object callback) {
        task.fetchVideos((h_2) callback);
    }
}
