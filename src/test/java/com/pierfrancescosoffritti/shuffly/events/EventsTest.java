/*
 * Covers two pieces of shared app state. The first test checks that a UiEvents subscription handed
 * to Listeners receives events only until notifyListeners. The second checks that the
 * application's start counter, kept in default shared preferences, rises with each onCreate but
 * stops at 11.
 */
package com.pierfrancescosoffritti.shuffly.events;

import android.preference.PreferenceManager;

import com.pierfrancescosoffritti.shuffly.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Test
    public void postedEventReachesSubscriberUntilListenersRelease() {
        List<UiEvents.Event> received = new ArrayList<>();
        Subscription subscription = UiEvents.getInstance().getEvents().subscribe(received::add);
        Listeners listeners = new Listeners();
        // notifyListeners is expected to unsubscribe this subscription, so the ItemRemoved posted
        // afterwards never arrives.
        listeners.addListener(subscription);

        UiEvents.ItemChanged event = new UiEvents.ItemChanged();
        UiEvents.getInstance().post(event);
        listeners.notifyListeners();
        UiEvents.getInstance().post(new UiEvents.ItemRemoved());

        // Only the event posted before notifyListeners came through: exactly one, the same
        // instance.
        assertEquals(1, received.size());
        assertEquals(event, received.get(0));
        assertTrue(subscription.isUnsubscribed());
    }

    @Test
    public void startCountStopsAtEleven() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // The test application has already run onCreate once, so the count starts at 1.
        assertEquals(1, app.getStartCount());
        // commit writes synchronously, so the stored 10 is in place before onCreate reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("_START_COUNT_KEY_", 10).commit();
        app.onCreate();
        assertEquals(11, app.getStartCount());
        // From 10, one start gives 11; the next leaves it at 11 rather than 12.
        app.onCreate();
        assertEquals(11, app.getStartCount());
    }
}
