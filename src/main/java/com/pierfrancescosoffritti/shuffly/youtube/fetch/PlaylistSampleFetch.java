/*
 * Samples up to four stored pages of a playlist at random and emits the videos on each page as
 * {video id, title} pairs. The constructor copies the page tokens held by the Playlist into
 * videoIds. fetchSample picks the pages, then calls parseItems once per page and emits each result
 * as it arrives. The inherited nextPageToken is not used here, so every subscription draws a fresh
 * random sample.
 */
package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import rx.Observable;
import rx.Subscriber;

import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.PlaylistItemSnippet;

import com.pierfrancescosoffritti.shuffly.db.model.Playlist;
import com.pierfrancescosoffritti.shuffly.db.model.PlaylistPage;
import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;
import com.pierfrancescosoffritti.shuffly.network.location.LocationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlaylistSampleFetch extends PagedFetch {

    private final String playlistId;
    private final List<String> videoIds;

    public PlaylistSampleFetch(Playlist playlist) {
        super();
        this.playlistId = playlist.getId();

        videoIds = new ArrayList<>(playlist.getPages().size());
        for(PlaylistPage playlistPage : playlist.getPages())
            videoIds.add(playlistPage.getPage());
    }

    // executes the request and returns the video id and title of each item in the page
    private List<String[]> parseItems(com.google.api.services.youtube.YouTube.PlaylistItems.List request) throws IOException {
        PlaylistItemListResponse page = request.execute();

        List<String[]> items = new ArrayList<>();

        for(PlaylistItem item : page.getItems()) {
            PlaylistItemSnippet snippet = item.getSnippet();
            items.add(new String[] {snippet.getResourceId().getVideoId(), snippet.getTitle()});
        }

        return items;
    }

    void fetchSample(Subscriber<? super List<String[]>>  callback) {
        try {
            com.google.api.services.youtube.YouTube.PlaylistItems.List request = ServiceFactory.getService().playlistItems().list("snippet");
            request.setFields("items/snippet(title, resourceId/videoId)")
                    .setKey("YOUR_API_KEY")
                    .setMaxResults(LocationManager.getInstance().getPageSize())
                    .setPlaylistId(playlistId);

            // With no stored pages, samplePages and totalPages are both 0, so the take-all branch
            // adds nothing and the fetch completes without sending a request.
            int totalPages = videoIds.size();
            // Caps the sample at four: 10 stored pages give 4, while 3 give 3 and take the branch
            // that uses every page.
            int samplePages = totalPages>4?4:totalPages;

            Random randomGenerator = new Random();

            List<String> pagesToRetrieve = new ArrayList<>(samplePages);

            // here we choose the pages to sample
            if(samplePages==totalPages)
                pagesToRetrieve.addAll(videoIds);
            else
                while(pagesToRetrieve.size()<samplePages) {
                    // Random index in [0, totalPages). A token already chosen is skipped and
                    // redrawn, so the loop ends once samplePages distinct tokens are picked.
                    String page = videoIds.get(randomGenerator.nextInt(totalPages));

                    if(!pagesToRetrieve.contains(page))
                        pagesToRetrieve.add(page);
                }

            // here we retrieve the items in the chosen pages
            for(int i = 0; i < pagesToRetrieve.size(); i++) {
                // The request object is reused and only its page token changes. A null token,
                // which PlaylistSyncer stores for the first page, requests the first page.
                request.setPageToken(pagesToRetrieve.get(i));
                callback.onNext(parseItems(request));
            }
            callback.onCompleted();
        } catch (Exception e) {
            // A failure on any page ends the stream with onError, after the pages before it have
            // already been emitted.
            callback.onError(e);
        }
    }

    @Override
    public Observable<List<String[]>> observe() {
        return Observable.create(PlaylistSampleFetchCallback.create(this));
    }
}
