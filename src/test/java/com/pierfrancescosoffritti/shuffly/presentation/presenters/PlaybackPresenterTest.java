/*
 * Checks that the app first plays the trending source and, once the remember-selection preference
 * is on, reopens on the last chosen keyword source. It drives two MainActivity lifecycles in one
 * process against the local YouTube server. The helpers read the id the player view has cued and
 * the label of the source shown, and check the player against MediaLibrary's queue, which outlives
 * the first activity.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import android.preference.PreferenceManager;
import android.widget.TextView;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;
import com.pierfrancescosoffritti.shuffly.presentation.mainActivity.MainActivity;
import com.pierfrancescosoffritti.shuffly.youtube.LocalYouTube;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.pierfrancescosoffritti.shuffly.presentation.Screens.await;
import static com.pierfrancescosoffritti.shuffly.presentation.Screens.keyword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlaybackPresenterTest {

    @Rule
    public LocalYouTube youTube = new LocalYouTube();

    /** Waits for the player to cue a video other than `before` and gives the queue's current video. */
    private static String[] cued(MainActivity activity, String before) {
        YouTubePlayerView player = activity.findViewById(R.id.youtube_player_view);
        // Polls until the player holds an id other than before. Passing null accepts the first
        // video cued; passing the previous id skips the video still loaded from the earlier
        // source.
        await(() -> player.getVideoId() != null && !player.getVideoId().equals(before));
        String[] current = MediaLibrary.getInstance().getQueue().getCurrentVideoInfo();
        // Ties the player to the queue: element 0 of the queue's current info is the cued id, and
        // element 1, which the test reads, is the title.
        assertEquals(current[0], player.getVideoId());
        return current;
    }

    /**
     * Reads the label of the source being shuffled, e.g. "Trending" or "Keyword - sports".
     */
    private static String shown(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.shuffling_on_content_text_view)).getText().toString();
    }

    @Test
    public void theChosenSourceIsRestoredAtTheNextStartTrendingByDefault() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = first.get();
        String trending = cued(activity, null)[0];
        assertEquals("Trending", shown(activity));

        // The preference is set before the keyword is chosen, so that this selection is stored;
        // apply writes to disk later, but the new value is readable at once.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(activity.getString(R.string.remember_selected_content_key), true).apply();
        SelectionItem<Integer, Integer> keyword = keyword(activity);
        // Calls the keyword item's select callback directly, with the query and the item's own
        // attributes.
        keyword.getOnSelect().call("sports", keyword.getAttributes());
        // Waits for a video other than the trending one, and its title shows it came from the
        // sports search.
        assertTrue(cued(activity, trending)[1].startsWith("Sports highlights"));
        // The first activity is fully torn down, so the second start goes through the normal
        // start-up path.
        first.pause().stop().destroy();

        // the next start, in the same process: the queue still holds the other sports videos
        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).setup();
        // Null accepts any id, since the new player starts with nothing cued.
        assertTrue(cued(next.get(), null)[1].startsWith("Sports highlights"));
        assertEquals("Keyword - sports", shown(next.get()));
        next.pause().stop().destroy();
    }
}
