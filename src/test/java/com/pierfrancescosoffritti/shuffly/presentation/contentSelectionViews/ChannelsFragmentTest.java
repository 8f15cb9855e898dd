/*
 * Tests the Channels page, with a saved channel added to the media library and written out before
 * the main screen starts. The first test follows one channel through its synced playlist rows,
 * playing one, the page being rebuilt, and deletion from the row menu. The second checks that a
 * playlist the server answers with 404 leaves its row. The third calls
 * ChannelAdapter.removePlaylist on a channel that has no row. syncing reads a playlist row's
 * loader to tell whether it is still fetching.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.db.DbSync;
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionGroup;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;
import com.pierfrancescosoffritti.shuffly.presentation.contentadapters.ChannelAdapter;
import com.pierfrancescosoffritti.shuffly.presentation.mainActivity.MainActivity;
import com.pierfrancescosoffritti.shuffly.youtube.LocalYouTube;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.pierfrancescosoffritti.shuffly.presentation.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelsFragmentTest {

    @Rule
    public LocalYouTube youTube = new LocalYouTube();

    // The local server's "Shuffle Music Hall" has an uploads and a likes playlist, no favourites.
    @Test
    public void aSavedChannelExpandsToItsSyncedPlaylistsPlaysOneAndIsDeleted() {
        MediaLibrary.getInstance().getChannels().add("UCmusichall");
        DbSync.settle();
        MainActivity activity = main();
        ChannelsFragment tab = tab(activity, 2);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() > 0);
        View channel = row(list, 0);
        assertEquals("Shuffle Music Hall", text(channel, R.id.channel_name));
        View uploads = channel.findViewById(R.id.playlist1);
        View likes = channel.findViewById(R.id.playlist2);
        assertEquals("Uploads", text(uploads, R.id.playlist_name));
        assertEquals("Likes", text(likes, R.id.playlist_name));
        // Only two playlists exist, so the third slot is hidden.
        assertEquals(View.GONE, channel.findViewById(R.id.playlist3).getVisibility());
        // Both playlists are requested from the server, and the next wait holds until neither
        // row's spinner shows.
        await(() -> youTube.server.requests().toString().contains("playlistId=LLmusichall")
                && youTube.server.requests().toString().contains("playlistId=UUmusichall"));
        await(() -> !syncing(uploads) && !syncing(likes));

        // The playlists stay collapsed until the channel is tapped.
        assertEquals(View.GONE, channel.findViewById(R.id.expandable_view).getVisibility());
        channel.findViewById(R.id.channel).performClick();
        await(() -> channel.findViewById(R.id.expandable_view).getVisibility() == View.VISIBLE);
        uploads.performClick();
        // The status shows the channel name, a dash and the playlist name, from Channels.
        await(() -> shuffling(activity).equals("Shuffle Music Hall - Uploads from Channels"));

        // the pager rebuilds the tab's view after moving two pages away and back: the channel
        // shows once
        tab(activity, 0);
        tab(activity, 2);
        // The fragment object is the same, but its list view is new.
        RecyclerView rebuilt = tab.getView().findViewById(R.id.recycler_view);
        assertNotSame(list, rebuilt);
        await(() -> rebuilt.getAdapter().getItemCount() > 0);
        // After pending database work there is exactly one row, so rebuilding did not load the
        // saved channel a second time.
        DbSync.settle();
        assertEquals(1, rebuilt.getAdapter().getItemCount());

        row(rebuilt, 0).findViewById(R.id.channel_more).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first entry of the channel's menu deletes it from the list and from the library's
        // saved channels, and the empty view appears.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        DbSync.settle();
        assertEquals(0, rebuilt.getAdapter().getItemCount());
        assertEquals(0, MediaLibrary.getInstance().getChannels().size());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.empty_list).getVisibility());
    }

    // "Science Corner" names a favourites playlist the server no longer has (404).
    @Test
    public void aPlaylistThatIsGoneIsDropped() {
        MediaLibrary.getInstance().getChannels().add("UCscience");
        DbSync.settle();
        ChannelsFragment tab = tab(main(), 2);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        await(() -> youTube.server.requests().toString().contains("playlistId=FLmissing"));
        // The 404 hides the second playlist slot, while the channel and its uploads row stay.
        await(() -> list.getAdapter().getItemCount() == 1 && row(list, 0).findViewById(R.id.playlist2).getVisibility() == View.GONE);
        assertEquals("Science Corner", text(row(list, 0), R.id.channel_name));
        assertEquals("Uploads", text(row(list, 0).findViewById(R.id.playlist1), R.id.playlist_name));
        // The channel is removed again so the shared library carries nothing into later tests.
        MediaLibrary.getInstance().getChannels().remove("UCscience");
        DbSync.settle();
    }

    // a channel that no row shows (not laid out yet, or scrolled away) loses the playlist too
    @Test
    public void aPlaylistIsDroppedFromAChannelThatNoRowShows() {
        List<SelectionItem<Integer, Integer>> playlists = new ArrayList<>();
        playlists.add(new SelectionItem<>("FLmissing", R.string.favourites, R.drawable.ic_favorite_36dp, R.color.red, null, 0, null));
        List<SelectionGroup<String, String, Integer, Integer>> channels = new ArrayList<>();
        channels.add(new SelectionGroup<>("UCscience", "Science Corner", "", 0, null, 0, null, playlists));
        // The adapter is built on the list directly and no layout runs, so no row exists.
        // removePlaylist must still drop FLmissing from the channel's own playlist list.
        new ChannelAdapter(RuntimeEnvironment.getApplication(), channels).removePlaylist("FLmissing");
        assertTrue(playlists.isEmpty());
    }

    private static boolean syncing(View playlistRow) {
        // Finds the ProgressBar among the loader's children and reads its visibility as the sync
        // state; a loader without one fails the test.
        ViewGroup loader = playlistRow.findViewById(R.id.playlist_loader);
        for (int i = 0; i < loader.getChildCount(); i++)
            if (loader.getChildAt(i) instanceof ProgressBar)
                return loader.getChildAt(i).getVisibility() == View.VISIBLE;
        throw new AssertionError("no progress bar");
    }
}
