/*
 * Pages through the most-popular video chart for the country LocationManager reports, and emits
 * each page as a list of {video id, title} pairs. observe() wraps fetchMostPopular, which walks
 * every page in one subscription before it completes. The nextPageToken inherited from PagedFetch
 * drives the paging: fetchPage sends the token, then replaces it with the token from the response.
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

public class MostPopularFetch extends PagedFetch {

    public MostPopularFetch() {
        super();
    }

    final void fetchMostPopular(Subscriber<? super List<String[]>> callback) {
        try {
            com.google.api.services.youtube.YouTube.Videos.List request = ServiceFactory.getService().videos().list("snippet");
            request.setFields("items(id, snippet/title), nextPageToken")
                    .setKey("YOUR_API_KEY")
                    .setChart("mostPopular")
                    .setRegionCode(LocationManager.getInstance().getCountry())
                    .setMaxResults(LocationManager.getInstance().getPageSize());

            fetchPage(request, callback);
            // Keeps going until a response has no next token, so a full run leaves the token null
            // and the next subscription starts again from the first page.
            while (nextPageToken != null)
                fetchPage(request, callback);

            callback.onCompleted();
        } catch (Exception e) {
            // If a request fails, nextPageToken still holds that page's token, so the pages
            // already emitted stay delivered and a new subscription resumes at the failed page.
            callback.onError(e);
        }
    }

    private void fetchPage(com.google.api.services.youtube.YouTube.Videos.List request, Subscriber<? super List<String[]>> callback) throws IOException {
        request.setPageToken(nextPageToken);

        VideoListResponse response = request.execute();
        nextPageToken = response.getNextPageToken();

        List<String[]> videoIds = new ArrayList<>(response.getItems().size());

        for (int i = 0; i < response.getItems().size(); i++)
            videoIds.add(new String[]{response.getItems().get(i).getId(), response.getItems().get(i).getSnippet().getTitle()});

        callback.onNext(videoIds);
    }

    @Override
    public Observable<List<String[]>> observe() {
        return Observable.create(MostPopularFetchCallback.create(this));
    }
}
