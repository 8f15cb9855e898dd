/*
 * Model for one page token of a playlist, with a reference back to the owning playlist. A null
 * token becomes the FIRST_PAGE marker on construction, and getPage turns that marker back into
 * null. Equality and hashing use the token only, not the playlist.
 */
package com.pierfrancescosoffritti.shuffly.db.model;

import com.raizlabs.android.dbflow.config.FlowManager;

public class PlaylistPage extends com.raizlabs.android.dbflow.f.b_2 {

    String page;

    com.raizlabs.android.dbflow.f.a.b_2<Playlist> playlist;


    public PlaylistPage() {}

    // a null page token is stored as "FIRST_PAGE"
    public PlaylistPage(String page) {
        this.page = page == null ? "FIRST_PAGE" : page;
    }

    public String getPage() {
        return page.equals("FIRST_PAGE") ? null : page;
    }

    public void setPlaylist(Playlist playlist) {
        this.playlist = FlowManager.h(Playlist.class).a(playlist);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlaylistPage that = (PlaylistPage) o;

        return page.equals(that.page);
    }

    @Override
    public int hashCode() {
        return page.hashCode();
    }
}
