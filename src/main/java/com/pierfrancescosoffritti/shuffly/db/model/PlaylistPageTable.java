/*
 * Holds the two column descriptors of the Page table, page and playlist_id, each tied to
 * PlaylistPage. The adapters and Playlist.getPages use them to name columns and build conditions.
 */
package com.pierfrancescosoffritti.shuffly.db.model;

/**
 * Column properties of the `Page` table.
 */
public final class PlaylistPageTable {

    public static final com.raizlabs.android.dbflow.d.a_2.a_3 property = new com.raizlabs.android.dbflow.d.a_2.a_3() {};

    public static final com.raizlabs.android.dbflow.e.a.a.d<String> PAGE = new com.raizlabs.android.dbflow.e.a.a.d<>(PlaylistPage.class, "page");
    public static final com.raizlabs.android.dbflow.e.a.a.d<String> PLAYLIST_ID = new com.raizlabs.android.dbflow.e.a.a.d<>(PlaylistPage.class, "playlist_id");
}
