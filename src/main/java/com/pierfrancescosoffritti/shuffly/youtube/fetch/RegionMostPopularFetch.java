/*
 * Fetches one page of the most-popular chart per subscription and emits it as {video id, title}
 * pairs. The request passes the constructor's regionCode as the video category filter and
 * LocationManager's country as the region. Because nextPageToken persists on the object,
 * successive subscriptions move forward one page at a time. After the last page the token is null,
 * so the next subscription starts over, as it does after a call to resetPageToken.
 */
package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import rx.Observable;
import rx.Subscriber;

import com.google.api.services.youtube.model.VideoListResponse;

import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;
import com.pierfrancescosoffritti.shuffly.network.location.LocationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RegionMostPopularFetch extends PagedFetch {

    private final String regionCode;

    public RegionMostPopularFetch(String regionCode) {
        super();
        this.regionCode = regionCode;
    }

    final void fetchMostPopular(Subscriber<? super List<String[]>> callback) {
        try {
            com.google.api.services.youtube.YouTube.Videos.List request = ServiceFactory.getService().videos().list("snippet");
            request.setFields("items(id,snippet/title), nextPageToken")
                    .setKey("YOUR_API_KEY")
                    .setVideoCategoryId(regionCode)
                    .setChart("mostPopular")
                    .setRegionCode(LocationManager.getInstance().getCountry())
                    .setMaxResults(LocationManager.getInstance().getPageSize());

            fetchPage(request, callback);
            callback.onCompleted();
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    private void fetchPage(com.google.api.services.youtube.YouTube.Videos.List request, Subscriber<? super List<String[]>> callback) throws IOException {
        request.setPageToken(nextPageToken);

        VideoListResponse response = request.execute();
        // Updated only after execute returns, so a failed request leaves the token where it was
        // and the same page is tried again on the next subscription.
        nextPageToken = response.getNextPageToken();

        List<String[]> videoIds = new ArrayList<>(response.getItems().size());

        for(int i = 0; i < response.getItems().size(); i++)
            videoIds.add(new String[] {response.getItems().get(i).getId(), response.getItems().get(i).getSnippet().getTitle()});

        callback.onNext(videoIds);
    }

    @Override
    public Observable<List<String[]>> observe() {
        return Observable.create(RegionMostPopularFetchCallback.create(this));
    }
}
