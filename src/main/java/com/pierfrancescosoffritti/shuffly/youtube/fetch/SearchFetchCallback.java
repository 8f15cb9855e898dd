package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import rx.Observable;
import rx.Subscriber;

/**
 * Runs the whole search inside call(). The argument is cast to Subscriber, so any other type throws
 * ClassCastException.
 */
final class SearchFetchCallback implements Observable.OnSubscribe {
    private final SearchFetch task;

    private SearchFetchCallback(SearchFetch task) {
        this.task = task;
    }

    public static Observable.OnSubscribe create(SearchFetch task) {
        return new SearchFetchCallback(task);
    }

    @Override
    public void call(Object callback) {
        task.fetchVideos((Subscriber) callback);
    }
}
