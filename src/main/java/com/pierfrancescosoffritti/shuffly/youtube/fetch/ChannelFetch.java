/*
 * Searches YouTube for channels matching a text and emits one page of raw search results per
 * subscription. observe() wraps fetchChannel in an Observable, so the request runs when a
 * subscriber subscribes. nextPageToken is kept between subscriptions, so each new subscription
 * asks for the page after the one last returned. A null token, which is the starting value and the
 * value after the last page, requests the first page.
 */
package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import rx.Observable;
import rx.Subscriber;

import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;

import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;
import com.pierfrancescosoffritti.shuffly.network.location.LocationManager;

import java.util.List;

/**
 * Object responsible for searching through Youtube Channels.
 */
public class ChannelFetch {

    private final String channelId;
    /**
     * Null until a response arrives, then the token that response returned, which is null once the
     * last page has been read.
     */
    private String nextPageToken;

    public ChannelFetch(String channelId) {
        this.channelId = channelId;
        nextPageToken = null;
    }

    final void fetchChannel(Subscriber<? super List<SearchResult>> callback) {
        try {
            com.google.api.services.youtube.YouTube.Search.List request = ServiceFactory.getService().search().list("snippet");
            request.setFields("items(id/channelId,snippet/title, snippet/thumbnails), nextPageToken")
                    .setKey("YOUR_API_KEY")
                    .setQ(channelId)
                    .setType("channel")
                    .setPageToken(nextPageToken)
                    .setRegionCode(LocationManager.getInstance().getCountry())
                    .setMaxResults(LocationManager.getInstance().getPageSize());

            SearchListResponse response = request.execute();
            // Stored only after execute succeeds, so a failed request leaves the token unchanged
            // and the next subscription retries the same page.
            nextPageToken = response.getNextPageToken();

            callback.onNext(response.getItems());
            callback.onCompleted();
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    public Observable<List<SearchResult>> observe() {
        return Observable.create(ChannelFetchCallback.create(this));
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public String getChannelId() {
        return channelId;
    }
}
