/*
 * Tests the main screen's player, video controls and sliding panel through the MainScreen rule,
 * which launches the activity, taps views and waits on the local server. One test opens and closes
 * the panel and checks its three tabs. One follows the queue from the first trending video through
 * the end of a video and a shuffle. One picks a category in the panel and waits for its video to
 * be cued. clickable maps a text view, found by its words, to the view that takes the tap.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.presentation.mainActivity.MainScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShuffleFragmentTest {

    @Rule
    public MainScreen screen = new MainScreen();

    @Test
    public void theScreenShowsPlayerStatusControlsAndAPanelWithTheThreeTabs() {
        screen.launch();
        assertTrue(screen.player().isShown());
        assertTrue(screen.view(R.id.video_controls).isShown());
        for (String text : new String[]{"Shuffling on", "Trending", "from", "YouTube"})
            assertNotNull(text, MainScreen.findText(screen.view(R.id.sliding_drawer_collapsed_view), text));
        assertFalse(screen.view(R.id.expanded_view).isShown());

        screen.click(R.id.sliding_drawer_collapsed_view);
        assertTrue(screen.view(R.id.expanded_view).isShown());
        TabLayout tabs = screen.view(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("YouTube", tabs.getTabAt(0).getText());
        assertEquals("Categories", tabs.getTabAt(1).getText());
        assertEquals("Channels", tabs.getTabAt(2).getText());

        // Back collapses the open panel rather than leaving the screen.
        screen.pressBack();
        assertTrue(screen.view(R.id.sliding_drawer_collapsed_view).isShown());
        assertFalse(screen.view(R.id.expanded_view).isShown());
    }

    @Test
    public void aTrendingVideoIsCuedAndTheNextFollowsWhenItEndsOrOnShuffle() {
        screen.launch();
        String first = screen.player().getVideoId();
        assertEquals(first, MediaLibrary.getInstance().getQueue().getCurrentVideoInfo()[0]);
        String title = MediaLibrary.getInstance().getQueue().getCurrentVideoInfo()[1];
        screen.waitFor(() -> title.contentEquals(((TextView) screen.view(R.id.video_title)).getText()));
        // The first request the server logged is the trending chart, so the start content is
        // fetched before anything else.
        assertTrue(screen.server.requests().get(0).contains("chart=mostPopular"));

        // Ending the video must make the screen cue another, and the queue's current entry must
        // follow it.
        screen.player().endVideo();
        screen.waitFor(() -> !first.equals(screen.player().getVideoId()));
        String second = screen.player().getVideoId();
        assertEquals(second, MediaLibrary.getInstance().getQueue().getCurrentVideoInfo()[0]);

        screen.click(R.id.shuffle_button);
        screen.waitFor(() -> !second.equals(screen.player().getVideoId()));
        // The shuffle must land on a video other than both the second and the first.
        assertNotEquals(first, screen.player().getVideoId());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp") // a phone with room for the list
    public void aSourceChosenInThePanelCollapsesItAndItsVideoIsCued() {
        screen.launch();
        screen.click(R.id.sliding_drawer_collapsed_view);
        screen.click(clickable(MainScreen.findText(screen.view(R.id.tab_layout), "Categories")));
        screen.waitFor(() -> MainScreen.findText(screen.view(R.id.view_pager), "Music") != null);

        screen.click(clickable(MainScreen.findText(screen.view(R.id.view_pager), "Music")));
        assertFalse(screen.view(R.id.expanded_view).isShown());
        assertTrue(screen.view(R.id.sliding_drawer_collapsed_view).isShown());
        // The checks are chained so the wait ends only when the queue holds a "Music session"
        // video and the player has cued that same id. The null check comes first because the queue
        // may have no current video while the new source loads.
        screen.waitFor(() -> MediaLibrary.getInstance().getQueue().getCurrentVideoInfo() != null
                && MediaLibrary.getInstance().getQueue().getCurrentVideoInfo()[1].startsWith("Music session")
                && MediaLibrary.getInstance().getQueue().getCurrentVideoInfo()[0].equals(screen.player().getVideoId()));
    }

    // the row or tab that takes the tap on its text
    private static View clickable(View view) {
        // The text must sit inside a clickable row or tab, since the walk up the parents stops
        // only at a clickable view.
        while (!view.isClickable())
            view = (View) view.getParent();
        return view;
    }
}
