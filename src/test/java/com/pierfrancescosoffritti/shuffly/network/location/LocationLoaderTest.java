package com.pierfrancescosoffritti.shuffly.network.location;

import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.library.VideoQueue;
import com.pierfrancescosoffritti.shuffly.prefs.VideoQueryPreferences;
import com.pierfrancescosoffritti.shuffly.presentation.channelselection.ContentType;
import com.pierfrancescosoffritti.shuffly.youtube.fetch.PagedFetch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocationLoaderTest {

    static class TwoVideos extends PagedFetch {
        @Override
        public Observable<List<String[]>> observe() {
            return Observable.just(new ArrayList<>(Arrays.asList(
                    new String[]{"a", "A", "http://img/a"}, new String[]{"b", "B", "http://img/b"})));
        }
    }

    @Test
    public void aChosenSourceFillsTheQueueAndThePlayerGetsOneOfItsVideos() {
        VideoQueryPreferences.getInstance().setContext(RuntimeEnvironment.getApplication());
        VideoQueue queue = MediaLibrary.getInstance().getQueue();

        MediaLibrary.getInstance().addContent("Two", android.R.drawable.star_on, ContentType.YOUTUBE, new TwoVideos()).commit();
        long end = System.currentTimeMillis() + 5000;
        while (queue.size() == 0 && System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper();

        assertEquals(2, queue.size());
        String id = queue.pollNext()[0];
        assertTrue(id.equals("a") || id.equals("b"));
        assertEquals(1, queue.size());
    }
}
