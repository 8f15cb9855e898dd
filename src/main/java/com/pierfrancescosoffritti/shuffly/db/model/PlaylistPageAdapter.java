/*
 * Maps PlaylistPage objects to the Page table, whose composite primary key is the page token plus
 * playlist_id, the latter referencing the Playlist table's id. The binders write page and then
 * playlist_id, in the order of the INSERT text from c(), into ContentValues or into a statement at
 * an offset. loadFromCursor reads the same two columns back. Loading a page builds only an id
 * reference to its playlist, so the Playlist row itself is not read.
 */
package com.pierfrancescosoffritti.shuffly.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Adapter mapping {@link PlaylistPage} to the `Page` table.
 * The untyped overrides forward to the typed methods.
 */
public final class PlaylistPageAdapter extends com.raizlabs.android.dbflow.f.i {

    public PlaylistPageAdapter(com.raizlabs.android.dbflow.config.c databaseDefinition, com.raizlabs.android.dbflow.config.b_2 holderDefinition) {
        super(holderDefinition);
    }

    /**
     * Both key columns go into the condition, so the same token under two playlists matches two
     * different rows. With no playlist reference, the playlist_id part is built from a null value.
     */
    public final com.raizlabs.android.dbflow.e.a.e getPrimaryConditionGroup(PlaylistPage model) {
        com.raizlabs.android.dbflow.e.a.e clause = com.raizlabs.android.dbflow.e.a.e.h();
        clause.a(PlaylistPageTable.PAGE.a(model.page));
        if (model.playlist != null) {
             clause.a(PlaylistPageTable.PLAYLIST_ID.a(model.playlist.c(PlaylistTable.ID.d())));
        } else {
             clause.a(PlaylistPageTable.PLAYLIST_ID.a((String)null));
        }
        return clause;
    }

    @Override
    public com.raizlabs.android.dbflow.e.a.e c(com.raizlabs.android.dbflow.f.h model) {
        return getPrimaryConditionGroup((PlaylistPage) model);
    }

    @Override
    public final Class<PlaylistPage> a() {
        return PlaylistPage.class;
    }

    @Override
    public final String b() {
        return "`Page`";
    }

    public final void bindToInsertValues(ContentValues values, PlaylistPage model) {
         // A page made with the String constructor is never null here, since null became
         // FIRST_PAGE. A page filled from a cursor can still carry null.
         if (model.page != null) {
              values.put(PlaylistPageTable.PAGE.e(), model.page);
         } else {
              values.putNull(PlaylistPageTable.PAGE.e());
         }
         // playlist_id comes from the id held in the playlist reference. It is NULL when either
         // the reference or its id is absent.
         if (model.playlist != null) {
              if (model.playlist.c("id") != null) {
                   values.put(PlaylistPageTable.PLAYLIST_ID.e(), model.playlist.c("id"));
              } else {
                   values.putNull(PlaylistPageTable.PLAYLIST_ID.e());
              }
         } else {
              values.putNull("`playlist_id`");
         }
    }

    public final void bindToContentValues(ContentValues contentValues, PlaylistPage model) {
        bindToInsertValues(contentValues, model);
    }

    @Override
    public void a(ContentValues contentValues, com.raizlabs.android.dbflow.f.h model) {
        bindToContentValues(contentValues, (PlaylistPage) model);
    }

    public final void loadFromCursor(Cursor cursor, PlaylistPage model) {
        int index_page = cursor.getColumnIndex("page");
        // getColumnIndex gives -1 for an absent column. That case and a NULL value both set page
        // to null.
        if (index_page != -1 && !cursor.isNull(index_page)) {
            model.page = cursor.getString(index_page);
        } else {
            model.page = null;
        }
        int index_playlist = cursor.getColumnIndex("playlist_id");
        // Without a playlist_id value, any existing reference is kept. Otherwise it is replaced by
        // a reference that carries only the playlist id.
        if (index_playlist != -1 && !cursor.isNull(index_playlist)) {
             model.playlist = new com.raizlabs.android.dbflow.f.a.b_2(Playlist.class);
             model.playlist.a("id", cursor.getString(index_playlist));
        }
    }

    @Override
    public void a(Cursor cursor, com.raizlabs.android.dbflow.f.h model) {
        loadFromCursor(cursor, (PlaylistPage) model);
    }

    public final void bindToStatement(com.raizlabs.android.dbflow.f.b.f statement, PlaylistPage model, int start) {
         // With start 0, page binds to parameter 1 and playlist_id to parameter 2. With start 3,
         // they bind to 4 and 5.
         if (model.page != null) {
              statement.a(1 + start, model.page);
         } else {
              statement.a(1 + start);
         }
         if (model.playlist != null) {
              if (model.playlist.c("id") != null) {
                   statement.a(2 + start, model.playlist.c("id"));
              } else {
                   statement.a(2 + start);
              }
         } else {
              statement.a(2 + start);
         }
    }

    @Override
    public void a(com.raizlabs.android.dbflow.f.b.f statement, com.raizlabs.android.dbflow.f.h model, int start) {
        bindToStatement(statement, (PlaylistPage) model, start);
    }

    public final boolean exists(PlaylistPage model, com.raizlabs.android.dbflow.f.b.g wrapper) {
        // Existence is checked on the full composite key, so a page token stored under a different
        // playlist does not count. Any positive result means present.
        return new com.raizlabs.android.dbflow.e.a.p(com.raizlabs.android.dbflow.e.a.l.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]))
                .a(PlaylistPage.class).a(new com.raizlabs.android.dbflow.e.a.n[]{getPrimaryConditionGroup(model)}).a(wrapper) > 0;
    }

    @Override
    public boolean a(com.raizlabs.android.dbflow.f.h model, com.raizlabs.android.dbflow.f.b.g wrapper) {
        return exists((PlaylistPage) model, wrapper);
    }

    @Override
    public final String c() {
        return "INSERT INTO `Page`(`page`,`playlist_id`) VALUES (?,?)";
    }

    public final PlaylistPage createPlaylistPage() {
        return new PlaylistPage();
    }

    @Override
    public com.raizlabs.android.dbflow.f.h f() {
        return createPlaylistPage();
    }

    @Override
    public final String d() {
        // The composite key lets one token appear once per playlist. NO ACTION means the database
        // does not carry changes to a playlist row over to its pages.
        return "CREATE TABLE IF NOT EXISTS `Page`(`page` TEXT," + "`playlist_id` TEXT, PRIMARY KEY(`page`,`playlist_id`), FOREIGN KEY(`playlist_id`) REFERENCES " + FlowManager.a(Playlist.class)
            + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }
}
