/*
 * Tests the favourites and history screens opened from the navigation drawer. Each list is filled
 * through the media library and written out with DbSync.settle before the main screen starts and
 * the drawer item is opened. open looks the list fragment up by its tag and waits for its adapter
 * to reach the expected row count. titles lays each row out through Screens.row and reads its
 * name.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.db.DbSync;
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.library.VideoList;
import com.pierfrancescosoffritti.shuffly.presentation.mainActivity.MainActivity;
import com.pierfrancescosoffritti.shuffly.youtube.LocalYouTube;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.pierfrancescosoffritti.shuffly.presentation.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest {

    @Rule
    public LocalYouTube youTube = new LocalYouTube();

    @Test
    public void favouritesByTitleWithThumbnailsRemoveOneAndClearAll() {
        VideoList favourites = MediaLibrary.getInstance().getVideoList();
        // Starts from an empty list, since the library is shared across tests.
        favourites.clear();
        for (String id : new String[]{"v04shuffly", "v03shuffly", "v07shuffly"})
            favourites.add(id);
        DbSync.settle();
        MainActivity activity = main();
        RecyclerView list = open(activity, R.id.menu_item_favourites, "1", favourites.size());

        // Rows are sorted by title, not by insertion: v04shuffly was added first, yet its "Science
        // explained 5" is row 1, the one removed below.
        assertEquals(Arrays.asList("Gaming run 4", "Science explained 5", "Sports highlights 8"), titles(list));
        // Thumbnails are fetched from the local server; the wait is for the last row's.
        await(() -> youTube.server.requests().toString().contains("/thumbnails/v07shuffly/"));

        row(list, 1).findViewById(R.id.content_item_more).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first entry of the row's popup menu removes the video from the favourites, and the
        // list drops it at once.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        assertEquals(Arrays.asList("Gaming run 4", "Sports highlights 8"), titles(list));
        assertFalse(favourites.contains("v04shuffly"));

        // Delete all empties both the adapter and the stored list and shows the empty-list view.
        shadowOf(activity).clickMenuItem(R.id.menu_item_delete_all);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, favourites.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_list).getVisibility());
    }

    @Test
    public void historyNewestFirst() throws InterruptedException {
        VideoList history = MediaLibrary.getInstance().getCappedVideoList();
        history.clear();
        MainActivity activity = main();
        // added after the video the player started with, so these three are the newest
        String playing = MediaLibrary.getInstance().getQueue().getCurrentVideoInfo()[0];
        List<String> titles = new ArrayList<>();
        String[][] videos = {{"v01shuffly", "Music session 2"}, {"v08shuffly", "Gaming run 9"}, {"v02shuffly", "Sports highlights 3"}, {"v04shuffly", "Science explained 5"}};
        for (String[] video : videos) {
            // The playing video is skipped and at most three are added; titles.add(0, …) keeps the
            // expected list newest first. With v08shuffly playing, v01, v02 and v04 go in,
            // expecting Science explained 5, Sports highlights 3, Music session 2.
            if (video[0].equals(playing) || titles.size() == 3)
                continue;
            history.add(video[0]);
            titles.add(0, video[1]);
            // The pause keeps the adds at different milliseconds, so their order cannot tie.
            Thread.sleep(2);
        }
        DbSync.settle();
        // the video the player started with is in the history too: every row is loaded
        RecyclerView list = open(activity, R.id.menu_item_history, "2", history.size());

        // Only the first three rows are compared; the started video's row comes after them.
        assertEquals(titles, titles(list).subList(0, 3));
    }

    private static RecyclerView open(MainActivity activity, int menuItem, String tag, int rows) {
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        // Acts as a tap on the drawer item. Executing pending transactions makes the fragment
        // findable by its tag ("1" favourites, "2" history) straight away.
        drawer.getMenu().performIdentifierAction(menuItem, 0);
        activity.getSupportFragmentManager().executePendingTransactions();
        VideoListFragment fragment = (VideoListFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // Rows load in the background, so the wait ends when the adapter holds exactly the
        // expected count.
        await(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            titles.add(text(row(list, i), R.id.content_item_name));
        return titles;
    }
}
