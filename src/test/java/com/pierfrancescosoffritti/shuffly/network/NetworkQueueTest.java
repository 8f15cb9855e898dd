/*
 * Calls ConnectivityReceiver directly on the shared NetworkQueue. Actions enqueued offline wait,
 * and one removed with dequeue never runs. The rest run in enqueue order on reconnect, and once
 * online a new action runs at once. The SettingsEvents subscription records what the connectivity
 * changes post.
 */
package com.pierfrancescosoffritti.shuffly.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pierfrancescosoffritti.shuffly.events.SettingsEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkQueueTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Calls onReceive directly instead of broadcasting, so the queue reacts synchronously without
     * idling a looper.
     */
    private void setConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        new ConnectivityReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void actionsWaitOfflineAndRunOnReconnectWhileTheStateIsPosted() {
        List<SettingsEvents.SettingEvent> events = new ArrayList<>();
        Subscription subscription = SettingsEvents.getInstance().getEvents().subscribe(events::add);
        NetworkQueue queue = NetworkQueue.getInstance();
        // The queue is initialised with the context before the first connectivity change reaches
        // it.
        queue.init(context);
        List<String> ran = new ArrayList<>();

        setConnected(false);
        queue.enqueue(() -> ran.add("first"));
        // Kept in a variable because dequeue must be given the same instance that was enqueued.
        Action0 dropped = () -> ran.add("dropped");
        queue.enqueue(dropped);
        queue.dequeue(dropped);
        queue.enqueue(() -> ran.add("second"));
        assertTrue(ran.isEmpty());

        setConnected(true);
        // Exactly two actions ran, first then second, in enqueue order; dropped is absent.
        assertEquals(2, ran.size());
        assertEquals("first", ran.get(0));
        assertEquals("second", ran.get(1));

        queue.enqueue(() -> ran.add("now"));
        // Online, enqueue runs the action before returning, so it is the third entry right away.
        assertEquals("now", ran.get(2));
        subscription.unsubscribe();

        // Only the first two events posted are checked: SettingReset at index 0, then
        // SettingChanged.
        assertTrue(events.get(0) instanceof SettingsEvents.SettingReset);
        assertTrue(events.get(1) instanceof SettingsEvents.SettingChanged);
    }
}
