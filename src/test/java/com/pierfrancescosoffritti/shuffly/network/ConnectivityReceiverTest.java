/*
 * Drives connectivity through the shadow ConnectivityManager and a real broadcast, with the main
 * and search activities open. While offline, playback stays paused, the not-connected text shows,
 * search is disabled and a newly chosen source stays unloaded. After reconnecting, that source
 * fills the queue and is cued in the player, and all three views return to normal. RxJavaHooks
 * changed by the test are reset after it.
 */
package com.pierfrancescosoffritti.shuffly.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.presentation.channelselection.ContentType;
import com.pierfrancescosoffritti.shuffly.presentation.mainActivity.MainActivity;
import com.pierfrancescosoffritti.shuffly.presentation.searchChannel.SearchChannelActivity;
import com.pierfrancescosoffritti.shuffly.youtube.LocalYouTube;
import com.pierfrancescosoffritti.shuffly.youtube.fetch.SearchFetch;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static com.pierfrancescosoffritti.shuffly.presentation.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {

    @Rule
    public LocalYouTube youTube = new LocalYouTube();

    @After
    public void resetHooks() {
        // Restores the default io scheduler, so the immediate one set in the test does not carry
        // into other tests.
        RxJavaHooks.reset();
    }

    /**
     * Sets a connected Wi-Fi network, or none, as the active network. It then broadcasts the
     * connectivity change to registered receivers and advances the main looper by one second, so
     * posted work with delays up to that runs.
     */
    private static void setConnected(Context context, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Depth-first search for a visible TextView whose text equals the argument exactly. Invisible
     * subtrees are skipped, so a hidden not-connected label does not count.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE)
            return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    @Test
    public void theOnlineStateReachesThePlayerTheListsAndTheSearchAndTheLoaderWaitsForIt() {
        // the screens' subscriptions to SettingsEvents are made at once, not later on an io thread
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        YouTubePlayerView player = main.findViewById(R.id.youtube_player_view);
        // Waits until the player holds a video id, so it has its first video before connectivity
        // changes.
        await(() -> player.getVideoId() != null);
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_item_favourites, 0);
        // A second activity, built after the main one, whose search button must follow the online
        // state too.
        ActivityController<SearchChannelActivity> search = Robolectric.buildActivity(SearchChannelActivity.class).setup();
        View searchButton = search.get().findViewById(R.id.search_button);
        View root = main.getWindow().getDecorView();

        setConnected(main, false);
        // Offline, a play request leaves the player PAUSED.
        player.playVideo();
        assertEquals(YouTubePlayerView.PAUSED, player.getState());
        assertTrue(shows(root, main.getString(R.string.not_connected)));
        assertFalse(searchButton.isEnabled());
        // a source chosen offline is loaded when the connection returns
        MediaLibrary.getInstance().addContent("Keyword - sports", R.drawable.ic_format_color_text_36dp, ContentType.YOUTUBE, new SearchFetch("sports", new HashMap<>())).commit();
        ShadowLooper.idleMainLooper();
        // The commit and the idle loop ran, yet the queue is still empty: loading the new source
        // waits for a connection.
        assertEquals(0, MediaLibrary.getInstance().getQueue().size());

        setConnected(main, true);
        // Reconnecting runs the waiting load. Index 1 is the title from the server's sports
        // results, and index 0 is the id now cued in the player.
        String[] current = MediaLibrary.getInstance().getQueue().getCurrentVideoInfo();
        assertTrue(current[1].startsWith("Sports highlights"));
        assertEquals(current[0], player.getVideoId());
        // Online, the same play request now reaches PLAYING.
        player.playVideo();
        assertEquals(YouTubePlayerView.PLAYING, player.getState());
        assertFalse(shows(root, main.getString(R.string.not_connected)));
        assertTrue(searchButton.isEnabled());
        // Both activities are taken through pause, stop and destroy to end their lifecycles at the
        // close of the test.
        search.pause().stop().destroy();
        mainController.pause().stop().destroy();
    }
}
