/*
 * Holds the column descriptors of the Playlist table, id and channel_id, each tied to Playlist.
 * The adapters use them to name columns, build key conditions and key wrapper values.
 */
package com.pierfrancescosoffritti.shuffly.db.model;

/**
 * Column properties of the `Playlist` table.
 */
public final class PlaylistTable {

    public static final com.raizlabs.android.dbflow.d.a_2.a_3 property = new com.raizlabs.android.dbflow.d.a_2.a_3() {};

    public static final com.raizlabs.android.dbflow.e.a.a.d<String> ID = new com.raizlabs.android.dbflow.e.a.a.d<>(Playlist.class, "id");
    public static final com.raizlabs.android.dbflow.e.a.a.d<String> CHANNEL_ID = new com.raizlabs.android.dbflow.e.a.a.d<>(Playlist.class, "channel_id");
}
