/*
 * Opens the Categories page of the main screen and checks that its rows list the server's
 * assignable categories in alphabetical order. Tapping one must then switch the shuffle source and
 * query the server for that category.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews;

import android.support.v7.widget.RecyclerView;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.mainActivity.MainActivity;
import com.pierfrancescosoffritti.shuffly.youtube.LocalYouTube;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.pierfrancescosoffritti.shuffly.presentation.Screens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CategoriesFragmentTest {

    @Rule
    public LocalYouTube youTube = new LocalYouTube();

    // The local server's US categories: Music, Sports, Gaming, Science & Technology, and Short
    // Movies, which is not assignable.
    @Test
    public void theAssignableCategoriesSortedAndATapShufflesOne() {
        MainActivity activity = main();
        CategoriesFragment tab = tab(activity, 1);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() > 0);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            titles.add(text(row(list, i), R.id.content_item_name));
        // Short Movies is absent, and the four come sorted by name rather than in the server's
        // order.
        assertEquals(Arrays.asList("Gaming", "Music", "Science & Technology", "Sports"), titles);

        // Row 1 is Music. Its tap shows in the status text and brings a request with category id
        // 10.
        row(list, 1).findViewById(R.id.content_item_action_trigger).performClick();
        await(() -> shuffling(activity).equals("Music from Categories"));
        await(() -> youTube.server.requests().toString().contains("videoCategoryId=10"));
    }
}
