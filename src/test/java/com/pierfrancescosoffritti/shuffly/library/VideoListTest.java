/*
 * Checks VideoList persistence for list type 0 (favourites) and type 1 (history) across database
 * restarts. Favourites keep one entry per video and clear completely. History entries carry a
 * timestamp and are capped at 100, oldest first out. A title and thumbnail set through updateVideo
 * survive the restart.
 */
package com.pierfrancescosoffritti.shuffly.library;

import com.pierfrancescosoffritti.shuffly.db.DbSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    /**
     * Every list is built through settle, so its initial read from the database is done before the
     * test adds or counts.
     */
    private static VideoList load(int type) {
        VideoList list = new VideoList(type);
        DbSync.settle();
        return list;
    }

    @Test
    public void favouritesKeepOneEntryPerVideoAcrossRestartsAndClear() {
        VideoList favourites = load(0);
        favourites.add("v1");
        favourites.add("v2");
        favourites.add("v1");
        DbSync.restart();

        favourites = load(0);
        // v1 is added three times, twice before the restart and once after, yet the list holds
        // only v1 and v2.
        favourites.add("v1");
        assertEquals(2, favourites.size());
        assertTrue(favourites.contains("v1") && favourites.contains("v2"));
        // The two types are separate lists: the favourites never show up in type 1.
        assertEquals(0, load(1).size());

        favourites.clear();
        DbSync.restart();
        assertEquals(0, load(0).size());
    }

    @Test
    public void historyIsDatedAndKeptAfterRestart() {
        long before = System.currentTimeMillis();
        load(1).add("h1");
        DbSync.restart();

        // Each track is an array: index 0 holds the video id and index 3 a millisecond timestamp,
        // which must be no earlier than the test's start.
        List<String[]> tracks = load(1).getTracks().toList().toBlocking().single();
        assertEquals(1, tracks.size());
        assertEquals("h1", tracks.get(0)[0]);
        assertTrue(Long.parseLong(tracks.get(0)[3]) >= before);
    }

    @Test
    public void historyDropsTheOldestBeyond100() {
        VideoList history = load(1);
        // Adds 101 entries, h0 to h100. With a cap of 100, the oldest, h0, is dropped, both before
        // and after the restart.
        for (int i = 0; i <= 100; i++)
            history.add("h" + i);
        assertEquals(100, history.size());
        DbSync.restart();

        history = load(1);
        assertEquals(100, history.size());
        assertFalse(history.contains("h0"));
        assertTrue(history.contains("h100"));
    }

    @Test
    public void fetchedTitleAndThumbnailAreKeptForAStoredVideo() {
        VideoList favourites = load(0);
        favourites.add("v1");
        favourites.add("v2");
        // Only v1 gets a title and thumbnail, so v2's title slot stays null.
        favourites.updateVideo("v1", "Title", "http://img/1.jpg");
        DbSync.restart();

        List<String[]> tracks = load(0).getTracks().toList().toBlocking().single();
        for (String[] track : tracks) {
            // For this list, the whole-array comparison also requires exactly three fields: id,
            // title, thumbnail.
            if (track[0].equals("v1"))
                assertArrayEquals(new String[]{"v1", "Title", "http://img/1.jpg"}, track);
            else
                assertNull(track[1]);
        }
        assertEquals(2, tracks.size());
    }
}
