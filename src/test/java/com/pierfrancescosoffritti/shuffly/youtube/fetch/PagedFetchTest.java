/*
 * Checks how the paged fetchers split results across runs of observe(). Channel search and
 * category fetches emit one page per run and resume where they left off. Trending reads every page
 * of the region in one run, and keyword search pages through results and applies filters. The run
 * helper records the size of each list one run emits, so "[10, 10, 10, 6]" means four pages in a
 * single run.
 */
package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import com.google.api.services.youtube.model.SearchResult;
import com.pierfrancescosoffritti.shuffly.network.location.LocationManager;
import com.pierfrancescosoffritti.shuffly.youtube.LocalYouTube;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PagedFetchTest {

    @Rule
    public LocalYouTube youTube = new LocalYouTube();

    /** The size of each list one run emits. */
    private static <T> List<Integer> run(Observable<List<T>> fetch) {
        List<Integer> sizes = new ArrayList<>();
        for (List<T> page : fetch.toBlocking().toIterable())
            sizes.add(page.size());
        return sizes;
    }

    @Test
    public void channelSearchGivesOnePagePerRun() {
        ChannelFetch search = new ChannelFetch("music");
        // Each observe on the same ChannelFetch continues from the page token it kept.
        List<SearchResult> first = search.observe().toBlocking().single();
        assertEquals(10, first.size());
        assertEquals("Local Listener", first.get(0).getSnippet().getTitle());
        assertEquals("UCmusichall", first.get(1).getId().getChannelId());

        List<SearchResult> second = search.observe().toBlocking().single();
        assertEquals(1, second.size());
        assertEquals("Choir Music Voices", second.get(0).getSnippet().getTitle());
        // After the last page no token remains.
        assertNull(search.getNextPageToken());
    }

    @Test
    public void trendingReadsEveryPageOfTheRegionInOneRun() {
        MostPopularFetch trending = new MostPopularFetch();
        // The US trending list of 36 videos arrives as 10 + 10 + 10 + 6 in one run.
        assertEquals("[10, 10, 10, 6]", run(trending.observe()).toString());

        LocationManager.getInstance().setCountry("IT");
        // The new country applies from the next run; first() takes only its first page.
        List<String[]> italy = trending.observe().toBlocking().first();
        assertEquals(10, italy.size());
        assertEquals("v00shuffly", italy.get(0)[0]);
        assertEquals("Gaming run 4", italy.get(1)[1]);
        // The next full run starts again at the first page: Italy's 12 videos arrive as 10 and 2.
        assertEquals("[10, 2]", run(trending.observe()).toString());
    }

    @Test
    public void categoryGivesOnePagePerRunThenStartsOver() {
        RegionMostPopularFetch music = new RegionMostPopularFetch("10");
        // Category 10 has 15 videos: the first run gives 10, the second 5, and the third starts
        // over with the first page.
        assertEquals("[10]", run(music.observe()).toString());
        assertEquals("[5]", run(music.observe()).toString());
        assertEquals("[10]", run(music.observe()).toString());
    }

    @Test
    public void keywordSearchPagesAndFilters() {
        assertEquals("[10, 5]", run(new SearchFetch("music", new HashMap<>()).observe()).toString());

        Map<String, String> filters = new HashMap<>();
        filters.put("PUBLISHED_AFTER", "1483228800000");
        filters.put("PUBLISHED_BEFORE", "1559347200000");
        filters.put("VIDEO_DURATION", "long");
        // single() holds because the filtered results fit on one page.
        List<String[]> found = new SearchFetch("music", filters).observe().toBlocking().single();
        assertEquals(2, found.size());
        assertEquals("Music session 21", found.get(0)[1]);
        assertEquals("v26shuffly", found.get(1)[0]);
    }

    // with the network gone, each run ends with its error alone, not the error and a completion
    @Test
    public void aFailedRunEndsWithItsErrorAlone() {
        // With the server gone, every request of these fetchers fails.
        youTube.server.stop();
        for (Observable<?> run : Arrays.asList(new SearchFetch("music", new HashMap<>()).observe(), new RegionMostPopularFetch("10").observe(),
                new MostPopularFetch().observe(), new ChannelFetch("music").observe())) {
            TestSubscriber<Object> subscriber = new TestSubscriber<>();
            ((Observable<Object>) run).unsafeSubscribe(subscriber);
            subscriber.assertError(IOException.class);
            subscriber.assertNotCompleted();
        }
    }
}
