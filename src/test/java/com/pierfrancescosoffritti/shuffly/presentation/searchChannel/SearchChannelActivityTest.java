/*
 * Exercises the channel search screen against the local server. It covers searching, paging in
 * more results at the end of the list, adding a channel through its info screen, and the empty
 * text shown when a search finds nothing or fails. The Channels tab's button yields the intent,
 * and the search screen is then started through Screens with that same intent. The chosen
 * channel's result goes from InfoActivity back to the search screen and then reaches the tab's
 * list.
 */
package com.pierfrancescosoffritti.shuffly.presentation.searchChannel;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.db.DbSync;
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.ChannelsFragment;
import com.pierfrancescosoffritti.shuffly.presentation.dataInfo.InfoActivity;
import com.pierfrancescosoffritti.shuffly.presentation.mainActivity.MainActivity;
import com.pierfrancescosoffritti.shuffly.youtube.LocalYouTube;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.pierfrancescosoffritti.shuffly.presentation.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchChannelActivityTest {

    @Rule
    public LocalYouTube youTube = new LocalYouTube();

    /** The search as the Channels tab's button opens it. */
    private static SearchChannelActivity open(ChannelsFragment channels) {
        channels.getView().findViewById(R.id.fab).performClick();
        // Robolectric records the intent the button started instead of launching it; this call
        // takes it off the recorded queue.
        Intent intent = shadowOf(channels.getActivity()).getNextStartedActivity();
        return start(SearchChannelActivity.class, intent);
    }

    /**
     * Does not wait, so the caller sees the state right after the request starts, such as the
     * visible progress circle.
     */
    private static void search(SearchChannelActivity activity, String query) {
        ((EditText) activity.findViewById(R.id.search_text)).setText(query);
        activity.findViewById(R.id.search_button).performClick();
    }

    // The local server has eleven channels about music, ten a page.
    @Test
    public void resultsMoreAtTheEndAndAnAddedChannelShowsInTheChannelsTab() {
        MainActivity main = main();
        // Index 2 is the Channels tab, as the returned ChannelsFragment shows.
        ChannelsFragment channels = tab(main, 2);
        SearchChannelActivity activity = open(channels);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        search(activity, "music");
        // Checked at once after the click, before the first page can arrive.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_circle).getVisibility());
        await(() -> list.getAdapter().getItemCount() > 0);
        // The first page holds ten of the eleven music channels.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_circle).getVisibility());
        assertEquals("Jazz Room Music", text(row(list, 2), R.id.content_item_name));

        // scrolled to the end, a placeholder row waits for the next page
        list.scrollToPosition(9);
        row(list, 9);
        // Binding the last row adds a placeholder row, so the count is 10 + 1 = 11 before the next
        // page lands.
        assertEquals(11, list.getAdapter().getItemCount());
        // The wait ends when row 10's view type becomes 1. At that point the eleventh channel has
        // replaced the placeholder, and the count stays at 11.
        await(() -> list.getAdapter().getItemViewType(10) == 1);
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("Choir Music Voices", text(row(list, 10), R.id.content_item_name));

        // Row 2 is Jazz Room Music; its action trigger opens that channel's info screen for a
        // result.
        row(list, 2).findViewById(R.id.content_item_action_trigger).performClick();
        ShadowActivity.IntentForResult info = shadowOf(activity).getNextStartedActivityForResult();
        InfoActivity infoActivity = start(InfoActivity.class, info.intent);
        infoActivity.findViewById(R.id.fab).performClick();
        assertTrue(infoActivity.isFinishing());
        // Hands the info screen's result code back to the search screen, which then finishes as
        // well.
        shadowOf(activity).receiveResult(info.intent, shadowOf(infoActivity).getResultCode(), null);
        assertTrue(activity.isFinishing());

        RecyclerView channelList = channels.getView().findViewById(R.id.recycler_view);
        // The tab starts empty here, so a count of one means the added channel has reached it.
        await(() -> channelList.getAdapter().getItemCount() == 1);
        assertEquals("Jazz Room Music", text(row(channelList, 0), R.id.channel_name));
        // Removes the channel and lets DbSync settle, so the channel does not stay in the
        // process-wide library for later tests.
        MediaLibrary.getInstance().getChannels().remove("UCjazzroom");
        DbSync.settle();
    }

    @Test
    public void aSearchWithNoResultOrAFailedOneShowsTheEmptyText() {
        SearchChannelActivity activity = open(tab(main(), 2));
        View progress = activity.findViewById(R.id.progress_circle);
        View empty = activity.findViewById(R.id.empty_list);

        // The local server has no channels for "opera", so once the progress circle hides, the
        // empty text shows.
        search(activity, "opera");
        assertEquals(View.VISIBLE, progress.getVisibility());
        await(() -> progress.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // With the server stopped, the search fails. The failure also ends with the empty text
        // rather than a progress circle that never hides.
        youTube.server.stop();
        search(activity, "music");
        assertEquals(View.VISIBLE, progress.getVisibility());
        await(() -> progress.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
