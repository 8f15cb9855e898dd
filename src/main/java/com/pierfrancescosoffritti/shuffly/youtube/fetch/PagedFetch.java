/*
 * Base of the fetches that page through results, sharing one nextPageToken that subclasses send
 * and update.
 */
package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import rx.Observable;

import java.io.Serializable;
import java.util.List;

public abstract class PagedFetch implements Serializable {
    protected String nextPageToken;

    public void resetPageToken() { nextPageToken = null; }

    public abstract Observable<List<String[]>> observe();
}
