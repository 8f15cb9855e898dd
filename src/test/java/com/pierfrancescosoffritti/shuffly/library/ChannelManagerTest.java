/*
 * Checks that channels, playlists and pages written through ChannelManager, Channel and Playlist
 * read back unchanged after a database restart. Duplicate channel ids are ignored, and removing a
 * channel also drops its playlists. Each write step is followed by settle, so the next step sees
 * it.
 */
package com.pierfrancescosoffritti.shuffly.library;

import com.pierfrancescosoffritti.shuffly.db.DbSync;
import com.pierfrancescosoffritti.shuffly.db.model.Channel;
import com.pierfrancescosoffritti.shuffly.db.model.Playlist;
import com.pierfrancescosoffritti.shuffly.db.model.PlaylistPage;
import com.pierfrancescosoffritti.shuffly.util.holder.ValueHolders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    /**
     * take(1) with a synchronous subscribe fills the list before the assertion. The first holder
     * must be a MutableHolder, and its value is the channel returned.
     */
    private static Channel first(ChannelManager channels) {
        List<ValueHolders.ValueHolder<Channel>> holders = new ArrayList<>();
        channels.observe().take(1).subscribe(holders::add);
        assertTrue(holders.get(0) instanceof ValueHolders.MutableHolder);
        return holders.get(0).getValue();
    }

    @Test
    public void channelsWithTheirPlaylistsAndPagesSurviveARestart() {
        ChannelManager channels = new ChannelManager();
        // Lets the manager's initial load finish before any channel is added.
        DbSync.settle();
        channels.add("UC1");
        // The repeated UC1 must not make a second channel; after UC2 is removed, the size check
        // expects 1.
        channels.add("UC1");
        channels.add("UC2");
        DbSync.settle();
        Channel channel = first(channels);
        channel.addPlaylist("PL1");
        DbSync.settle();
        Playlist playlist = channel.findPlaylist("PL1");
        // A null token for the first page is kept as null, and pages keep their insertion order: 2
        // pages, null then token2.
        playlist.addPage(null);
        playlist.addPage("token2");
        // A fresh Channel for UC2 reaches the same stored channel and gives it PL2, which the
        // removal must take with it.
        new Channel("UC2").addPlaylist("PL2");
        DbSync.settle();
        // Restart follows right after remove with no settle, so the removal must already be
        // written when remove returns.
        channels.remove("UC2");
        DbSync.restart();

        channels = new ChannelManager();
        DbSync.settle();
        assertEquals(1, channels.size());
        channel = first(channels);
        assertEquals("UC1", channel.getChannelId());
        assertEquals(1, channel.getPlaylists().size());
        List<PlaylistPage> pages = channel.findPlaylist("PL1").getPages();
        assertEquals(2, pages.size());
        assertNull(pages.get(0).getPage());
        assertEquals("token2", pages.get(1).getPage());
        // PL2 went with UC2, so a new UC2 object finds no playlists.
        assertTrue(new Channel("UC2").getPlaylists().isEmpty());
    }
}
