/*
 * Checks the fetchers that make single YouTube Data API calls: channels, regions, video
 * categories, video details and statistics, ratings, and the liked-videos loader. Each fetcher
 * returns an Observable, which the tests read synchronously through toBlocking. The rule points
 * the service at the local server before each test and stops the server after it, so every value
 * asserted comes from the server's fixed data.
 */
package com.pierfrancescosoffritti.shuffly.youtube;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.I18nRegion;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoCategory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FetchersTest {

    @Rule
    public LocalYouTube youTube = new LocalYouTube();

    @Test
    public void ownChannelAndChannelsById() {
        // single() also checks that the fetch emits exactly one channel.
        Channel own = ChannelFetcher.fetchOwnChannel().toBlocking().single();
        assertEquals("Local Listener", own.getSnippet().getTitle());
        // Thumbnail URLs are rooted at the local server, so the expected value is built from this
        // run's rootUrl.
        assertEquals(youTube.server.rootUrl() + "thumbnails/UClocalaccount/high.png", own.getSnippet().getThumbnails().getHigh().getUrl());
        assertEquals("LLlocalaccount", own.getContentDetails().getRelatedPlaylists().getLikes());

        Channel hall = ChannelFetcher.fetchChannel("UCmusichall").toBlocking().single();
        Channel jazz = ChannelFetcher.fetchChannel("UCjazzroom").toBlocking().single();
        assertEquals("Shuffle Music Hall", hall.getSnippet().getTitle());
        assertEquals("UUmusichall", hall.getContentDetails().getRelatedPlaylists().getUploads());
        assertEquals("LLmusichall", hall.getContentDetails().getRelatedPlaylists().getLikes());
        // This channel has no favorites playlist, so that field stays null.
        assertNull(hall.getContentDetails().getRelatedPlaylists().getFavorites());
        assertEquals("UUjazzroom", jazz.getContentDetails().getRelatedPlaylists().getUploads());
    }

    @Test
    public void unknownChannelGivesAnEmptyListError() {
        try {
            // An unknown id ends in IndexOutOfBoundsException, which toBlocking rethrows unchanged
            // because it is unchecked.
            ChannelFetcher.fetchChannel("UCnobody").toBlocking().single();
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void regionsAndCategories() {
        // Emits the server's four regions as one list; index 1 is Italy.
        List<I18nRegion> regions = ChannelListFetcher.fetchChannelSnippets().toBlocking().single();
        assertEquals(4, regions.size());
        assertEquals("IT", regions.get(1).getSnippet().getGl());
        assertEquals("Italy", regions.get(1).getSnippet().getName());

        List<VideoCategory> categories = PlaylistFetcher.fetchPlaylists().toBlocking().single();
        assertEquals(5, categories.size());
        assertEquals("10", categories.get(0).getId());
        assertEquals("Music", categories.get(0).getSnippet().getTitle());
        assertTrue(categories.get(0).getSnippet().getAssignable());
        // The first category is assignable and the fifth is not, so both values of the flag are
        // covered.
        assertFalse(categories.get(4).getSnippet().getAssignable());
    }

    @Test
    public void videoDetailsChannelDetailsAndMissingTitles() {
        Video full = VideoFetcher.fetchVideoFull("v01shuffly").toBlocking().single();
        assertEquals("Video 2 of the local test library.", full.getSnippet().getDescription());
        assertEquals("Shuffle Music Hall", full.getSnippet().getChannelTitle());
        assertEquals(BigInteger.valueOf(974987), full.getStatistics().getViewCount());
        assertEquals(BigInteger.valueOf(4903), full.getStatistics().getLikeCount());
        assertEquals(BigInteger.valueOf(41), full.getStatistics().getDislikeCount());
        assertEquals(BigInteger.valueOf(307), full.getStatistics().getCommentCount());
        // Compares the published time as its raw millisecond value.
        assertEquals(1424390400000L, full.getSnippet().getPublishedAt().getValue());

        // Takes a channel id and returns a Channel with description and statistics but no title,
        // as the null title below shows.
        Channel stats = VideoFetcher.fetchVideoStats("UCmusichall").toBlocking().single();
        assertEquals("Live music sessions every week.", stats.getSnippet().getDescription());
        assertEquals(BigInteger.valueOf(14), stats.getStatistics().getVideoCount());
        assertEquals(BigInteger.valueOf(46999), stats.getStatistics().getSubscriberCount());
        assertNull(stats.getSnippet().getTitle());

        // Two thumbnail fetches in a row each return their own video, with a title and a medium
        // thumbnail but no description.
        Video first = VideoFetcher.fetchVideoThumbnail("v02shuffly").toBlocking().single();
        Video second = VideoFetcher.fetchVideoThumbnail("v03shuffly").toBlocking().single();
        assertEquals("Sports highlights 3", first.getSnippet().getTitle());
        assertEquals("Gaming run 4", second.getSnippet().getTitle());
        assertEquals(youTube.server.rootUrl() + "thumbnails/v03shuffly/medium.png", second.getSnippet().getThumbnails().getMedium().getUrl());
        assertNull(second.getSnippet().getDescription());
    }

    @Test
    public void readAndSetRatings() {
        // The server keeps ratings between calls. updateRating echoes the new rating and a later
        // fetchRating reads it back, so v01shuffly goes from none to dislike and v00shuffly from
        // like to none.
        assertEquals("like", VideoRatingFetcher.fetchRating("v00shuffly").toBlocking().single());
        assertEquals("none", VideoRatingFetcher.fetchRating("v01shuffly").toBlocking().single());

        assertEquals("dislike", VideoRatingFetcher.updateRating("v01shuffly", "dislike").toBlocking().single());
        assertEquals("none", VideoRatingFetcher.updateRating("v00shuffly", "none").toBlocking().single());
        assertEquals("dislike", VideoRatingFetcher.fetchRating("v01shuffly").toBlocking().single());
        assertEquals("none", VideoRatingFetcher.fetchRating("v00shuffly").toBlocking().single());
    }

    @Test
    public void ratingADisabledVideoFailsWith403() {
        try {
            // The server refuses to rate this video. toBlocking wraps the checked
            // GoogleJsonResponseException in a RuntimeException, so the test looks at the cause.
            VideoRatingFetcher.updateRating("v05shuffly", "like").toBlocking().single();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof GoogleJsonResponseException);
            assertTrue(e.getCause().getMessage().contains("403"));
        }
    }

    @Test
    public void videosYouMayLikeReadTwoPagesOfLikesThenRelatedVideos() {
        List<String[]> related = new ArrayList<>();
        // Collects every batch the loader emits until it completes.
        for (List<String[]> batch : new RandomVideoLoader("LLlocalaccount").observe().toBlocking().toIterable())
            related.addAll(batch);

        // 14 liked videos: pages of 10 and 4, then 10 searches for related videos
        assertEquals(2, youTube.count("playlistItems"));
        // The second playlistItems request carries the page token from the first page.
        assertTrue(youTube.server.requests().toString().contains("pageToken=CA10Q"));
        assertEquals(10, youTube.count("search"));
        // The related videos outnumber the ten searches, and each has an id from the local library
        // and a title.
        assertTrue(related.size() > 10);
        for (String[] video : related)
            assertTrue(video[0].endsWith("shuffly") && video[1] != null);
    }
}
