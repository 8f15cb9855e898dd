/*
 * Drives the app's activities under Robolectric for the tests. launch goes through
 * LocalYouTube.setup and records each controller in started, so closeAll can later destroy them
 * all and wait for the local server and the database to go quiet. main builds on start and await
 * to return a main screen whose player already has a video. tab, row and text then reach into the
 * panel's pages and list rows, laying lists out themselves before reading them. started is static,
 * so it outlives a test until closeAll empties it.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.db.DbSync;
import com.pierfrancescosoffritti.shuffly.presentation.channelselection.ItemsPresenter;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;
import com.pierfrancescosoffritti.shuffly.presentation.mainActivity.MainActivity;
import com.pierfrancescosoffritti.shuffly.youtube.LocalYouTube;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Test helper: the main screen as the app starts it, its content tabs, and waiting for the
 * background work the screens start.
 */
public final class Screens {

    private Screens() {}

    /**
     * Holds every controller launch hands out, oldest first; closeAll walks it backwards and
     * empties it.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** The main screen once its first video is cued and the pages of its start have come in. */
    public static MainActivity main() {
        MainActivity activity = start(MainActivity.class, null);
        YouTubePlayerView player = activity.findViewById(R.id.youtube_player_view);
        // Waits for the player to report a video id, meaning the first video is cued, then for the
        // local server's pending pages.
        await(() -> player.getVideoId() != null);
        LocalYouTube.current.settle();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return launch(type, intent).get();
    }

    /** Sets the activity up; closeAll destroys it. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = LocalYouTube.setup(type, intent);
        started.add(controller);
        // Runs the main thread's queued work so the activity's posted setup has happened before it
        // is returned.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Destroys the started activities, newest first, so their presenters let go of the app's buses. */
    public static void closeAll() {
        // Activities a test already destroyed are skipped, so none is taken through pause, stop
        // and destroy twice.
        for (int i = started.size() - 1; i >= 0; i--)
            if (!started.get(i).get().isDestroyed())
                started.get(i).pause().stop().destroy();
        started.clear();
        // Runs what the destroy calls posted, before waiting on the server and the database.
        ShadowLooper.idleMainLooper();
        // their last pages and database writes are done before the next test
        if (LocalYouTube.current != null)
            LocalYouTube.current.settle();
        DbSync.settle();
    }

    /** Expands the sliding panel and shows the tab of this page (0 YouTube, 1 Categories, 2 Channels). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(MainActivity activity, int page) {
        ShuffleFragment shuffle = (ShuffleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.root_fragment);
        shuffle.setDrawerState(SlidableFragment.EXPANDED);
        ViewPager pager = shuffle.getView().findViewById(R.id.view_pager);
        // false switches pages without smooth scrolling, so the page is current as soon as the
        // looper is idled.
        pager.setCurrentItem(page, false);
        ShadowLooper.idleMainLooper();
        // Relies on page fragments having tags that end in ':' and the page index, e.g. ":2" for
        // Channels; if none matches, the error names the page.
        for (Fragment fragment : shuffle.getChildFragmentManager().getFragments())
            if (fragment.getTag().endsWith(":" + page))
                return (T) fragment;
        throw new AssertionError("no tab " + page);
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // Each round runs the looper's queued work and yields so background threads can deliver.
        // If the condition never holds, the loop stops after 10000 ms and the final assert fails
        // the test.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The row at this adapter position, after a layout pass. */
    public static View row(RecyclerView list, int position) {
        // Exact specs of 1080 by 4000 pixels give the list a fixed size, so layout creates holders
        // for the rows that fit. A position beyond that height has no holder, and the lookup below
        // returns null for it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The YouTube tab's keyword item, as ItemsPresenter builds it for the tab. */
    public static SelectionItem<Integer, Integer> keyword(Activity activity) {
        // The stub answers getString from the activity and gives null or nothing for the rest;
        // index 2 of the built list is taken as the keyword item.
        return new ItemsPresenter(new ItemsPresenter.ItemsView() {
            public void showMessage(int stringId) { }
            public android.support.v4.app.FragmentManager getFragmentManager() { return null; }
            public String getString(int stringId) { return activity.getString(stringId); }
        }).buildItems().get(2);
    }

    /** The content the shuffle status shows, e.g. "Trending from YouTube". */
    public static String shuffling(MainActivity activity) {
        // Joins the two status texts with " from ", e.g. "Music" and "Categories" give "Music from
        // Categories".
        return text(activity.getWindow().getDecorView(), R.id.shuffling_on_content_text_view) + " from "
                + text(activity.getWindow().getDecorView(), R.id.from_content_text_view);
    }
}
