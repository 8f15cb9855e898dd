/*
 * Runs a YouTube video search for a fixed query and optional filters, and emits up to four pages
 * per subscription as {video id, title} pairs. fetchVideos builds the request once and calls
 * fetchPage repeatedly. fetchPage sends the shared nextPageToken and stores the token from the
 * response. The token survives between subscriptions, so a later subscription continues after the
 * last page emitted unless resetPageToken is called first.
 */
package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import rx.Observable;
import rx.Subscriber;

import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;

import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;
import com.pierfrancescosoffritti.shuffly.network.location.LocationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Object responsible for searching through Youtube videos.
 */
public class SearchFetch extends PagedFetch {

    private final String query;
    private final Map<String, String> filters;

    public SearchFetch(String query, Map<String, String> filters) {
        this.query = query;
        this.filters = filters;
    }

    final void fetchVideos(Subscriber<? super List<String[]>> callback) {
        try {
            com.google.api.services.youtube.YouTube.Search.List request = ServiceFactory.getService().search().list("snippet");
            request.setFields("items(id/videoId,snippet/title), nextPageToken")
                    .setKey("YOUR_API_KEY")
                    .setQ(query)
                    .setType("video")
                    .setRegionCode(LocationManager.getInstance().getCountry())
                    .setMaxResults(LocationManager.getInstance().getPageSize());

            // Each filter is applied only when its key is present. The PUBLISHED_ values are
            // parsed as epoch milliseconds. A non-numeric value throws NumberFormatException,
            // which reaches the subscriber through onError.
            if(filters.keySet().contains("PUBLISHED_AFTER"))
                request.setPublishedAfter(new com.google.api.client.util.DateTime(Long.parseLong(filters.get("PUBLISHED_AFTER"))));
            if(filters.keySet().contains("PUBLISHED_BEFORE"))
                request.setPublishedBefore(new com.google.api.client.util.DateTime(Long.parseLong(filters.get("PUBLISHED_BEFORE"))));
            if(filters.keySet().contains("VIDEO_DURATION"))
                request.setVideoDuration(filters.get("VIDEO_DURATION"));

            // The first page is always requested, and each later call runs only while a next token
            // exists, so one run emits at most four pages. For example, a 2-page result emits 2
            // lists and leaves the token null.
            fetchPage(request, callback);
            if(nextPageToken != null)
                fetchPage(request, callback);
            if(nextPageToken != null)
                fetchPage(request, callback);
            if(nextPageToken != null)
                fetchPage(request, callback);
            callback.onCompleted();
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    private void fetchPage(com.google.api.services.youtube.YouTube.Search.List request, Subscriber<? super List<String[]>> callback) throws IOException {
        request.setPageToken(nextPageToken);

        SearchListResponse response = request.execute();
        nextPageToken = response.getNextPageToken();

        List<SearchResult> items = response.getItems();
        List<String[]> itemsList = new ArrayList<>(items.size());

        for(int i = 0; i < items.size(); i++)
            itemsList.add(new String[] {items.get(i).getId().getVideoId(), items.get(i).getSnippet().getTitle()});

        callback.onNext(itemsList);
    }

    @Override
    public Observable<List<String[]>> observe() {
        return Observable.create(SearchFetchCallback.create(this));
    }
}
