/*
 * Model for a playlist keyed by its string id. It holds a reference to its channel and an
 * in-memory list of PlaylistPage entries. addPage links each new page to this playlist and appends
 * it to the list. removeLastPage takes entries off the end of the list, and getPages fills the
 * list from the Page table whenever it is null or empty. Equality and hashing use only id.
 */
package com.pierfrancescosoffritti.shuffly.db.model;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

public class Playlist extends com.raizlabs.android.dbflow.f.b_2 {

    String id;

    com.raizlabs.android.dbflow.f.a.b_2<Channel> channel;

    List<PlaylistPage> pages;


    public Playlist() {}

    /**
     * Only this constructor creates the pages list. After the no-argument constructor, pages stays
     * null until getPages assigns the query result.
     */
    public Playlist(String id) {
        this.id = id;
        pages = new ArrayList<>();
    }

    public String getId() {
        return id;
    }

    public void setChannel(Channel channel) {
        this.channel = FlowManager.h(Channel.class).a(channel);
    }

    public void addPage(String page) {
        PlaylistPage playlistPage = new PlaylistPage(page);
        // PlaylistPage equality compares only the page token, so adding a token already in the
        // list does nothing. For example, a second addPage(null) matches the existing FIRST_PAGE
        // entry and is ignored.
        if(!pages.contains(playlistPage)) {
            playlistPage.setPlaylist(this);//setting the playlist, since it's a ForeignKey
            playlistPage.d().g_();//persist the PlaylistPage
            pages.add(playlistPage);
        }
    }

    // loads the pages of this playlist from the database when none are cached
    public List<PlaylistPage> getPages() {
        // An empty list triggers the query as well as a null one, so a playlist with no stored
        // pages reruns the query on every call.
        if(pages == null || pages.isEmpty())
            pages = com.raizlabs.android.dbflow.e.a.o.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]).a(PlaylistPage.class)
                    .a(new com.raizlabs.android.dbflow.e.a.n[]{PlaylistPageTable.PLAYLIST_ID.a(id)}).c();
        return pages;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Playlist playlist = (Playlist) o;

        return id.equals(playlist.id);
    }

    public void removeLastPage() {
        // Entries are taken from the end, so pages come off in the reverse of the order addPage
        // appended them. When the list is empty, nothing happens.
        if(pages.size() != 0)
            pages.remove(pages.size()-1).d().c();
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
