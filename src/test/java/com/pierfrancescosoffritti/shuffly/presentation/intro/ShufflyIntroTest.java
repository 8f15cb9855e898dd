/*
 * Walks the intro that the first start opens, wiring each screen by hand. The next intent an
 * activity started is passed to Screens.start to build the following screen. The flow runs
 * MainActivity, ShufflyIntro, SearchChannelActivity and then InfoActivity. The details screen's
 * result is handed back to the search screen with receiveResult, because separately built
 * activities do not pass results to each other on their own. waitUntil polls for content from the
 * LocalYouTube rule, and closeApp undoes the shared state the flow leaves behind.
 */
package com.pierfrancescosoffritti.shuffly.presentation.intro;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.presentation.dataInfo.InfoActivity;
import com.pierfrancescosoffritti.shuffly.presentation.mainActivity.MainActivity;
import com.pierfrancescosoffritti.shuffly.presentation.searchChannel.SearchChannelActivity;
import com.pierfrancescosoffritti.shuffly.youtube.LocalYouTube;

import com.pierfrancescosoffritti.shuffly.presentation.Screens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The intro that the first start opens: its pages, adding a channel through the channel search
 * and its details screen, then done.
 */
@RunWith(RobolectricTestRunner.class)
public class ShufflyIntroTest {

    @Rule public LocalYouTube youtube = new LocalYouTube();

    @After
    public void closeApp() {
        // every screen opened, closed so none stays subscribed to the app's events
        Screens.closeAll();
        // the library is process-wide: later tests start without the added channel
        MediaLibrary.getInstance().getChannels().remove("UCjazzroom");
        // Lets the work posted by closing the screens run before the next test.
        ShadowLooper.idleMainLooper();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s of wall time with 10 ms sleeps, idling the main looper on each
        // pass; unlike a bare loop, it then asserts, so a timeout fails right here.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static int color(View view) {
        // Throws ClassCastException if the view's background is not a plain ColorDrawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void firstStartShowsThePagesAndAddsAChannelThroughSearch() throws Exception {
        MainActivity main = Screens.start(MainActivity.class, null);
        // On the first start MainActivity starts the intro, and that intent is the one taken here.
        ShufflyIntro intro = Screens.start(ShufflyIntro.class, shadowOf(main).getNextStartedActivity());
        ShadowLooper.idleMainLooper();

        // each page colours the bar
        View bar = intro.findViewById(R.id.bottom);
        ViewPager pager = intro.getPager();
        // The expected colour resources are indexed by pager position. The looper runs after each
        // page change so that the colour is applied before it is read.
        int[] colors = {R.color.blue, R.color.amber, R.color.light_green};
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            ShadowLooper.idleMainLooper();
            assertEquals(ContextCompat.getColor(intro, colors[page]), color(bar));
        }

        intro.findViewById(R.id.add_channel).performClick();
        // The add button starts the channel search; typing Jazz and searching should yield exactly
        // one result row from the local server.
        SearchChannelActivity search = Screens.start(SearchChannelActivity.class, shadowOf(intro).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.search_text)).setText("Jazz");
        search.findViewById(R.id.search_button).performClick();
        RecyclerView results = search.findViewById(R.id.recycler_view);
        waitUntil(() -> results.getChildCount() == 1);
        // The row's action trigger starts the channel's details screen for a result.
        results.getChildAt(0).findViewById(R.id.content_item_action_trigger).performClick();

        ShadowActivity.IntentForResult details = shadowOf(search).getNextStartedActivityForResult();
        InfoActivity info = Screens.start(InfoActivity.class, details.intent);
        RecyclerView rows = info.findViewById(R.id.recycler_view);
        // header, date, views, comments, subscribers, videos
        waitUntil(() -> rows.getAdapter().getItemCount() == 6);
        // The details button accepts the channel and finishes the screen with a result code, and
        // passing that code to the search screen must finish it too.
        info.findViewById(R.id.fab).performClick();
        assertTrue(info.isFinishing());
        shadowOf(search).receiveResult(details.intent, shadowOf(info).getResultCode(), null);
        assertTrue(search.isFinishing());

        RecyclerView channels = intro.findViewById(R.id.recycler_view);
        // The intro's list then shows a single channel row, carrying the channel's title.
        waitUntil(() -> channels.getChildCount() == 1);
        ArrayList<View> named = new ArrayList<>();
        channels.getChildAt(0).findViewsWithText(named, "Jazz Room Music", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, named.size());

        // Done ends the intro.
        intro.findViewById(R.id.done).performClick();
        assertTrue(intro.isFinishing());
    }
}
