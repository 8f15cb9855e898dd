/*
 * Runs AuthHelper against the LocalYouTube rule's server. An action queued while signed out runs
 * only once sign-in completes, and sign-in posts UiEvents in a fixed order. The own-channel fetch
 * asks the server for mine=true, and revoke signs out and posts one more event.
 */
package com.pierfrancescosoffritti.shuffly.auth;

import com.pierfrancescosoffritti.shuffly.events.UiEvents;
import com.pierfrancescosoffritti.shuffly.utils.AnalyticsTracker;
import com.pierfrancescosoffritti.shuffly.youtube.ChannelFetcher;
import com.pierfrancescosoffritti.shuffly.youtube.LocalYouTube;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public LocalYouTube youTube = new LocalYouTube();

    @Test
    public void signInGivesATokenForTheOwnAccountAndSignOutClearsIt() throws InterruptedException {
        AnalyticsTracker.getInstance().init(youTube.activity);
        // A copy-on-write list, because events may be added from another thread while the test
        // reads them.
        List<UiEvents.Event> events = new CopyOnWriteArrayList<>();
        Subscription subscription = UiEvents.getInstance().getEvents().subscribe(events::add);
        AuthHelper auth = AuthHelper.getInstance();
        assertFalse(auth.isSignedIn());

        // The latch counts down only when the queued action runs. A false result from the 5-second
        // wait fails the test before any sign-in state is checked.
        CountDownLatch queuedActionRan = new CountDownLatch(1);
        auth.queueActions(queuedActionRan::countDown);
        assertTrue(queuedActionRan.await(5, TimeUnit.SECONDS));

        assertTrue(auth.isSignedIn());
        // Sign-in must post ItemChanged first and ItemRemoved second.
        assertTrue(events.get(0) instanceof UiEvents.ItemChanged);
        assertTrue(events.get(1) instanceof UiEvents.ItemRemoved);
        assertEquals("Local Listener", ChannelFetcher.fetchOwnChannel().toBlocking().single().getSnippet().getTitle());
        // mine=true in the recorded requests shows the channel was fetched for the signed-in
        // account.
        assertTrue(youTube.server.requests().toString().contains("mine=true"));

        auth.revoke();
        assertFalse(auth.isSignedIn());
        // Revoke adds a third event, ItemSelected, after the two posted by sign-in.
        assertTrue(events.get(2) instanceof UiEvents.ItemSelected);
        subscription.unsubscribe();
    }
}
