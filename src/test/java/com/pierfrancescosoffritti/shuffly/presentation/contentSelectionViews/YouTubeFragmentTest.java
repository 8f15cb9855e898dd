/*
 * Tests the YouTube page of the panel: its Trending item, row 1, and the keyword search, and what
 * each sends to the local server when tapped. Requests are checked as substrings of the URLs the
 * server logged. The keyword test goes through the filter dialog twice, before and after a
 * purchase is marked in BillingManager. close undoes that purchase after each test and also closes
 * the started activities.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.app.AlertDialog;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.Spinner;

import com.pierfrancescosoffritti.shuffly.presentation.ItemDetailDialog;
import com.pierfrancescosoffritti.shuffly.support.BillingManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.mainActivity.MainActivity;
import com.pierfrancescosoffritti.shuffly.youtube.LocalYouTube;

import java.lang.reflect.Field;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pierfrancescosoffritti.shuffly.presentation.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YouTubeFragmentTest {

    @Rule
    public LocalYouTube youTube = new LocalYouTube();

    @After
    public void close() throws Exception {
        closeAll();
        // billing state is process-wide: forget the purchase
        Field skus = BillingManager.class.getDeclaredField("purchasedSkus");
        skus.setAccessible(true);
        ((Set<?>) skus.get(BillingManager.getInstance())).clear();
    }

    @Test
    public void videosYouMayLikeAfterSignInThenTrending() {
        MainActivity activity = main();
        YouTubeFragment tab = tab(activity, 0);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);

        assertEquals("Trending", text(row(list, 0), R.id.content_item_name));
        row(list, 1).findViewById(R.id.content_item_action_trigger).performClick();
        // Row 1's source is fetched from playlist LLlocalaccount on the server.
        await(() -> shuffling(activity).equals("Videos you may like from YouTube"));
        await(() -> youTube.server.requests().toString().contains("playlistId=LLlocalaccount"));

        // Trending was already the start content, so trending requests are counted first; the
        // count rising shows a fresh fetch after the tap.
        long trending = youTube.server.requests().stream().filter(r -> r.contains("chart=mostPopular")).count();
        row(list, 0).findViewById(R.id.content_item_action_trigger).performClick();
        await(() -> shuffling(activity).equals("Trending from YouTube"));
        await(() -> youTube.server.requests().stream().filter(r -> r.contains("chart=mostPopular")).count() > trending);
    }

    @Test
    public void keywordSearchWhoseFiltersStayLockedForAnUnpaidUser() {
        MainActivity activity = main();
        YouTubeFragment tab = tab(activity, 0);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        View keyword = row(list, 2);
        EditText field = ((TextInputLayout) keyword.findViewById(R.id.content_item_name)).getEditText();
        // bound again, as when recycled, the row still has one watcher on its field
        int watchers = shadowOf(field).getWatchers().size();
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(keyword), 2);
        assertEquals(watchers, shadowOf(field).getWatchers().size());
        // The typed keyword is what the search later sends as q.
        field.setText("music");

        // Without a purchase, OK does not close the filter dialog. It stays added, and an offer
        // with buy_pro on its positive button opens over it.
        ItemDetailDialog filters = shortVideosOnly(tab, keyword);
        assertTrue(filters.isAdded());
        AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(buy.isShowing());
        assertEquals(activity.getString(R.string.buy_pro), buy.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        buy.dismiss();
        filters.dismiss();

        // The search goes out without a duration filter, as the unpaid choice was not kept.
        keyword.findViewById(R.id.content_item_action_trigger).performClick();
        await(() -> shuffling(activity).equals(activity.getString(R.string.keyword) + " - music from YouTube"));
        await(() -> youTube.count("search") > 0);
        assertTrue(youTube.server.requests().toString().contains("q=music"));
        assertFalse(youTube.server.requests().toString().contains("videoDuration"));

        // once the pro version is bought, OK keeps the filter
        BillingManager.getInstance().markPurchased("pro_version");
        // OK now closes the dialog, so it is no longer added, and the next search carries the
        // short duration.
        assertFalse(shortVideosOnly(tab, keyword).isAdded());
        keyword.findViewById(R.id.content_item_action_trigger).performClick();
        await(() -> youTube.server.requests().toString().contains("videoDuration=short"));
        assertTrue(youTube.server.requests().toString().contains("videoDuration=short"));
    }

    // the keyword row's options button opens the filter dialog; "short" is picked and OK tapped
    private static ItemDetailDialog shortVideosOnly(YouTubeFragment tab, View keyword) {
        // The looper is idled after each step so the dialog fragment is added, the spinner's
        // selection is delivered and OK's result lands before the next step.
        keyword.findViewById(R.id.content_item_options).performClick();
        ShadowLooper.idleMainLooper();
        ItemDetailDialog filters = (ItemDetailDialog) tab.getFragmentManager().findFragmentByTag("dialog");
        ((Spinner) filters.getView().findViewById(R.id.video_duration)).setSelection(3);
        ShadowLooper.idleMainLooper();
        filters.getView().findViewById(R.id.ok_button).performClick();
        ShadowLooper.idleMainLooper();
        return filters;
    }
}
