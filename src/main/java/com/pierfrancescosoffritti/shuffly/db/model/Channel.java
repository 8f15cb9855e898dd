/*
 * Channel row keyed by channelId that keeps an in-memory list of its Playlist objects, filled
 * lazily by getPlaylists and kept in step with storage by the add and remove methods. Equality and
 * hash use only channelId, so collections treat two Channel objects with the same id as one.
 * Removing a single playlist reports back through RemoveErrorListener and RemoveSuccessListener,
 * which call onPlaylistRemoveFailed and onPlaylistRemoved, and both of those only log.
 */
package com.pierfrancescosoffritti.shuffly.db.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class Channel extends com.raizlabs.android.dbflow.f.b_2 {

    String channelId;

    List<Playlist> playlists;

    public Channel() {}

    public Channel(String channelId) {
        this.channelId = channelId;

        playlists = new ArrayList<>();
    }

    public String getChannelId() {
        return channelId;
    }

    public void removePlaylist(Playlist playlist) {
        // The listeners are attached only when the playlist was really in the list, so an unknown
        // playlist is ignored.
        if(playlists.remove(playlist))
            playlist.d().a(RemoveErrorListener.create(this)).a(RemoveSuccessListener.create(this)).c();
    }

    public void addPlaylist(String playlistId) {
        if(hasPlaylist(playlistId))
            throw new IllegalArgumentException("playlist already here");

        final Playlist playlist = new Playlist(playlistId);
        playlist.setChannel(this);
        playlists.add(playlist);
        playlist.d().g_();
    }

    public void removePlaylists(List<Playlist> playlistsToRemove) {
        for(int i = 0; i<playlists.size(); i++) {
            Playlist p = playlists.get(i);

            if(playlistsToRemove.contains(p)) {
                playlists.remove(i);
                // Stepping i back keeps the element that shifted into slot i from being skipped:
                // removing both of [A, B] takes A at 0, drops i to -1, and the loop's i++ brings
                // it back to 0, where B now sits.
                i--;
                p.d().c();
            }
        }
    }

    public Playlist findPlaylist(String playlistId) {
        Playlist found = null;
        for(Playlist p : playlists) {
            if(p.getId().equals(playlistId)) {
                found = p;
                break;
            }
        }
        return found;
    }

    public List<Playlist> getPlaylists() {
        // An empty list triggers the query again, not only a null one, so a channel without
        // playlists queries on every call.
        if(playlists == null || playlists.isEmpty()) {
            playlists = com.raizlabs.android.dbflow.e.a.o.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0])
                    .a(Playlist.class)
                    .a(PlaylistTable.CHANNEL_ID.a(channelId))
                    .c();
        }
        return playlists;
    }

    public boolean hasPlaylist(String playlistId) {
        for(Playlist p : playlists) {
            if(p.getId().equals(playlistId))
                return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Channel channel = (Channel) o;
        return channelId.equals(channel.channelId);
    }

    @Override
    public int hashCode() {
        return channelId.hashCode();
    }

    final void onPlaylistRemoveFailed(com.raizlabs.android.dbflow.f.b.a.g g, Throwable t) {
        Log.e(getClass().getSimpleName(), "ERROR, playlist NOT removed");
    }

    void onPlaylistRemoved(com.raizlabs.android.dbflow.f.b_2 playlist) {
        Log.d(getClass().getSimpleName(), "playlist removed");
    }
}
