/*
 * Follows a chosen source into the shared VideoQueue, served by the LocalYouTube rule. A keyword
 * search fills the queue with 7 videos. Picking the Music category replaces them with a page of
 * 10. Polling past the end returns an entry with a null id, and that starts the next page of 5.
 */
package com.pierfrancescosoffritti.shuffly.network.location;

import android.app.Activity;

import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.library.VideoQueue;
import com.pierfrancescosoffritti.shuffly.network.NetworkQueue;
import com.pierfrancescosoffritti.shuffly.prefs.VideoQueryPreferences;
import com.pierfrancescosoffritti.shuffly.presentation.channelselection.CategoriesPresenter;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;
import com.pierfrancescosoffritti.shuffly.utils.AnalyticsTracker;
import com.pierfrancescosoffritti.shuffly.youtube.LocalYouTube;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.pierfrancescosoffritti.shuffly.presentation.Screens.await;
import static com.pierfrancescosoffritti.shuffly.presentation.Screens.keyword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocationLoaderTest {

    @Rule
    public LocalYouTube youTube = new LocalYouTube();

    @Test
    public void aChosenSourceFillsTheQueueAndADryQueueLoadsTheNextPage() {
        Activity activity = youTube.activity;
        // The singletons on the loading path get the rule's activity before any source is chosen.
        VideoQueryPreferences.getInstance().setContext(activity);
        AnalyticsTracker.getInstance().init(activity);
        NetworkQueue.getInstance().init(activity);
        VideoQueue queue = MediaLibrary.getInstance().getQueue();

        // the YouTube tab's keyword item, called as its search button calls it
        SelectionItem<Integer, Integer> keyword = keyword(activity);
        // The first argument is the query text, and the item's own attributes are passed back to
        // it.
        keyword.getOnSelect().call("sports", keyword.getAttributes());
        // The fetch is asynchronous, so the test polls until all 7 results are queued.
        await(() -> queue.size() == 7);
        assertTrue(queue.pollNext()[1].startsWith("Sports highlights"));

        // the Categories tab's Music tile: its videos replace the keyword's, a page of 10 at a time
        List<SelectionItem<String, Integer>> tiles = new ArrayList<>();
        // onStart loads the category tiles and hands them to the list through the callback.
        new CategoriesPresenter(tiles::addAll).onStart();
        await(() -> !tiles.isEmpty());
        // Index 1 of the server's category list is Music.
        assertEquals("Music", tiles.get(1).getData());
        // A category tile needs no query or attributes, so both are null.
        tiles.get(1).getOnSelect().call(null, null);
        // The queue reaches 10, not 16 (the 6 keyword videos left plus 10), so the category's
        // videos replace the keyword's.
        await(() -> queue.size() == 10);
        for (int i = 0; i < 10; i++)
            assertTrue(queue.pollNext()[1].startsWith("Music session"));

        // The 11th poll finds the queue empty. The returned entry's id is null, and the empty
        // queue starts loading the next page.
        assertNull(queue.pollNext()[0]);
        // The second page holds 5 videos.
        await(() -> queue.size() == 5);
        assertTrue(queue.pollNext()[1].startsWith("Music session"));
    }
}
