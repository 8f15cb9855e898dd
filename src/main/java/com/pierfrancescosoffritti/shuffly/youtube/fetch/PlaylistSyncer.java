/*
 * Brings the page tokens stored in a Playlist in line with the playlist's current size on YouTube.
 * syncPages makes one request for the first page's next token and the total item count, then works
 * out how many pages there should be. It then fills an empty list, appends missing tokens through
 * fetchAllPages, or trims extra tokens from the end. Stored entry i holds the token that requests
 * page i, with null for the first page. Failures are thrown to the caller.
 */
package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import android.util.Log;

import com.google.api.services.youtube.model.PlaylistItemListResponse;

import com.pierfrancescosoffritti.shuffly.db.model.Playlist;
import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;
import com.pierfrancescosoffritti.shuffly.network.location.LocationManager;

import java.io.IOException;

public class PlaylistSyncer {

    private final Playlist playlist;

    public PlaylistSyncer(Playlist playlist) {
        this.playlist = playlist;
    }

    /**
     * this method retrieves all the pages of a playlist and locally stores the nextPageTokens
     */
    private void fetchAllPages(String currentPageToken) throws IOException {
        // Only nextPageToken is requested, because this walk collects tokens and needs no item
        // data.
        com.google.api.services.youtube.YouTube.PlaylistItems.List request = ServiceFactory.getService().playlistItems().list("snippet")
                .setFields("nextPageToken")
                .setKey("YOUR_API_KEY")
                .setMaxResults(LocationManager.getInstance().getPageSize())
                .setPlaylistId(playlist.getId());

        do {
            request.setPageToken(currentPageToken);

            PlaylistItemListResponse response = request.execute();

            currentPageToken = response.getNextPageToken();

            // Appends each non-null next token. The starting token itself is not added, so callers
            // must store it first.
            if (currentPageToken != null)
                playlist.addPage(currentPageToken);

        } while (currentPageToken != null);
    }

    public void syncPages() throws IOException {
        try {
            com.google.api.services.youtube.YouTube.PlaylistItems.List request = ServiceFactory.getService().playlistItems().list("snippet");
            request.setFields("nextPageToken, pageInfo/totalResults")
                    .setKey("YOUR_API_KEY")
                    .setMaxResults(LocationManager.getInstance().getPageSize())
                    .setPlaylistId(playlist.getId());

            PlaylistItemListResponse response = request.execute();

            String currentPageToken = response.getNextPageToken();
            // Integer division: a first value of 120 and a getPageSize() of 50 give 120 / 50 + 1 =
            // 3.
            int fetchedPages = response.getPageInfo().getTotalResults().intValue() / (int) LocationManager.getInstance().getPageSize() + 1;

            // With an empty list, this branch stores null for the first page and the second page's
            // token, then walks the remaining pages from there.
            if (playlist.getPages().isEmpty()) {
                Log.i(getClass().getSimpleName(), "playlist.getPages().isEmpty(). " + playlist.getId());

                playlist.addPage((String)null);
                playlist.addPage(currentPageToken);

//              here we fetch all the pages if there are no pages stored locally
                fetchAllPages(currentPageToken);
            } else if (playlist.getPages().size() < fetchedPages) {
                Log.i(getClass().getSimpleName(), "playlist.getPages().size()[" + playlist.getPages().size() + "] < fetchedPages [" + fetchedPages + "]. " + playlist.getId());

                // Resumes from the last stored token: that page is requested again and every token
                // after it is appended.
                currentPageToken = playlist.getPages().get(playlist.getPages().size()-1).getPage();

//              here we fetch all the remaining pages
                fetchAllPages(currentPageToken);
            } else if (playlist.getPages().size() > fetchedPages) {
                Log.i(getClass().getSimpleName(), "playlist.getPages().size()[" + playlist.getPages().size() + "] > fetchedPages [" + fetchedPages + "]. " + playlist.getId());

                // Drops tokens from the end until the count matches; for example, 5 stored entries
                // against a fetchedPages of 3 removes two.
                while (playlist.getPages().size() > fetchedPages)
                    playlist.removeLastPage();
            } else
                Log.i(getClass().getSimpleName(), "playlist.getPages().size()[" + playlist.getPages().size() + "] == fetchedPages [" + fetchedPages + "]. " + playlist.getId());
        } catch (Exception e) {
            throw e;
        }
    }
}
