/*
 * Drives the video details screen with the same extras that the app's senders put in its intent.
 * Each test first starts MainActivity, which also gives the intents a context to target. It then
 * opens InfoActivity through open, which polls until the video's rows arrive from the LocalYouTube
 * rule. One test checks the description, the row count, the favourite toggle against the
 * process-wide MediaLibrary list and the drag-down dismissal. The other checks that the button of
 * a favourite opened with action type 4 starts a YouTube view intent.
 */
package com.pierfrancescosoffritti.shuffly.presentation.dataInfo;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.presentation.mainActivity.MainActivity;
import com.pierfrancescosoffritti.shuffly.utils.ThemeColors;
import com.pierfrancescosoffritti.shuffly.youtube.LocalYouTube;

import com.pierfrancescosoffritti.shuffly.presentation.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The details screen of a video, opened with the intents the player controls (favourite toggle)
 * and the favourites list (open in YouTube) send, after the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    /**
     * Local server the screens load video data from; as a rule it is set up before startApp and
     * torn down after each test.
     */
    @Rule public LocalYouTube youtube = new LocalYouTube();

    private MainActivity main;

    @Before
    public void startApp() {
        main = Screens.start(MainActivity.class, null);
    }

    /** Opens the screen and waits until the video's rows are in (row 0 is the header). */
    private InfoActivity open(Intent intent) throws InterruptedException {
        InfoActivity info = Screens.start(InfoActivity.class, intent);
        RecyclerView list = info.findViewById(R.id.recycler_view);
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s of wall time, idling the main looper and sleeping 10 ms between
        // checks, so that background loading can post its results. A count of 1 means only the
        // header is there. On a timeout it returns anyway and leaves the failure to the caller's
        // assertions.
        while (list.getAdapter().getItemCount() == 1 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return info;
    }

    @Test
    public void videoDetailsToggleTheFavouriteAndADragDownDismisses() throws Exception {
        // as VideoControlsView.showVideoDetails sends it
        Intent intent = new Intent().setClass(main, InfoActivity.class)
                .putExtra("ACTION_TYPE", 2).putExtra("ID", "v00shuffly").putExtra("TITLE", "Music session 1");
        InfoActivity info = open(intent);

        // The description comes from the local library; the count of 7 below is the header plus
        // the six listed rows.
        assertEquals("Video 1 of the local test library.", ((TextView) info.findViewById(R.id.info_description)).getText().toString());
        // date, channel, views, likes, dislikes, comments
        assertEquals(7, ((RecyclerView) info.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        View fab = info.findViewById(R.id.fab);
        // The first click adds v00shuffly to the library's video list and the second removes it,
        // so the test leaves the list as it found it.
        fab.performClick();
        assertTrue(MediaLibrary.getInstance().getVideoList().contains("v00shuffly"));
        fab.performClick();
        assertFalse(MediaLibrary.getInstance().getVideoList().contains("v00shuffly"));

        // a finger dragging the list down past the dismiss distance
        View list = info.findViewById(R.id.recycler_view);
        // The gesture goes down at y=100, makes twenty moves of 15 px every 10 ms down to y=400,
        // and lifts at 300 ms. The screen must not finish during the moves, only after the
        // release, and the looper runs for a second so that the work posted by the release
        // completes.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 100, 0));
        for (int i = 1; i <= 20; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 160, 100 + i * 15, 0));
        assertFalse(info.isFinishing());
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 160, 400, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(info.isFinishing());
    }

    @Test
    public void aFavouriteOpensInYouTube() throws Exception {
        // as SortedContentAdapter.openContentActivity sends it
        Intent intent = new Intent().setClass(main, InfoActivity.class)
                .putExtra("ACTION_TYPE", 4).putExtra("ID", "v01shuffly").putExtra("TITLE", "Music session 2")
                .putExtra("THUMBNAIL_URL", youtube.server.rootUrl() + "thumbnails/v01shuffly/medium.png")
                .putExtra("SOURCE_COLOR", ThemeColors.getInstance().getPrimaryColor());
        InfoActivity info = open(intent);

        info.findViewById(R.id.fab).performClick();

        // getNextStartedActivity returns the intent that the click started, without launching it.
        Intent youTube = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youTube.getAction());
        assertEquals("vnd.youtube:v01shuffly", youTube.getDataString());
    }
}
