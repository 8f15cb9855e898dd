/*
 * Checks that a playlist sync started through RequestManager is shared while it runs and stores
 * the page tokens it walks, then that PlaylistSampleFetch gives one list per stored page. Only the
 * sync runs on a TestScheduler, so the test can see the request as running before triggerActions
 * runs it. The hooks are reset before the blocking sample read.
 */
package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import com.pierfrancescosoffritti.shuffly.db.model.Playlist;
import com.pierfrancescosoffritti.shuffly.network.RequestManager;
import com.pierfrancescosoffritti.shuffly.youtube.LocalYouTube;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.observers.TestSubscriber;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlaylistFetchTest {

    @Rule
    public LocalYouTube youTube = new LocalYouTube();

    @After
    public void resetHooks() {
        // Runs even when an assertion fails partway, so the IO scheduler hook set by a test never
        // carries over into the next one.
        RxJavaHooks.reset();
    }

    @Test
    public void syncRunsOncePerPlaylistStoresPageTokensAndSampleReadsThosePages() {
        TestScheduler io = new TestScheduler();
        // Work sent to Schedulers.io() now waits on this TestScheduler until triggerActions, which
        // keeps the request running for the checks below.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        // 14 uploads, pages of 10: the first page (null) and CA10Q
        Playlist uploads = new Playlist("UUmusichall");
        Observable<String> request = RequestManager.getInstance().getOrCreateRequest(uploads);
        // A second call for the same playlist while its sync runs gives back the same Observable,
        // not a second sync.
        assertSame(request, RequestManager.getInstance().getOrCreateRequest(uploads));
        assertTrue(RequestManager.getInstance().isRunning("UUmusichall"));

        TestSubscriber<String> subscriber = new TestSubscriber<>();
        request.subscribe(subscriber);
        io.triggerActions();
        subscriber.assertValue("UUmusichall");
        assertFalse(RequestManager.getInstance().isRunning("UUmusichall"));
        assertEquals(2, uploads.getPages().size());
        assertNull(uploads.getPages().get(0).getPage());
        assertEquals("CA10Q", uploads.getPages().get(1).getPage());
        // Back to the real IO scheduler before the blocking read, because work left on a
        // TestScheduler that nothing triggers would never run.
        RxJavaHooks.reset();

        List<Integer> sizes = new ArrayList<>();
        for (List<String[]> page : new PlaylistSampleFetch(uploads).observe().toBlocking().toIterable())
            sizes.add(page.size());
        // Sorted so the check holds in whatever order the pages arrive: 14 uploads give one full
        // page of 10 and one of 4.
        sizes.sort(null);
        assertEquals("[4, 10]", sizes.toString());
    }
}
