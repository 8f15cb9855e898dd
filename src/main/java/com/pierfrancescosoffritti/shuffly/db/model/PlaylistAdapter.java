/*
 * Maps Playlist objects to the two-column Playlist table: id TEXT as the primary key, and
 * channel_id TEXT referencing the Channel table's id. Column values go either into ContentValues
 * or into a statement at an offset, always id first and then channel_id, matching the column order
 * of the INSERT text from c(). Reading a row restores id and the channel reference and then calls
 * getPages, so loading a playlist also loads its pages. insertModel and deleteModel visit every
 * page before passing the playlist to the base class.
 */
package com.pierfrancescosoffritti.shuffly.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Adapter mapping {@link Playlist} to the `Playlist` table.
 * The untyped overrides forward to the typed methods.
 */
public final class PlaylistAdapter extends com.raizlabs.android.dbflow.f.i {

    public PlaylistAdapter(com.raizlabs.android.dbflow.config.c databaseDefinition, com.raizlabs.android.dbflow.config.b_2 holderDefinition) {
        super(holderDefinition);
    }

    /**
     * The row key is id alone, which matches PRIMARY KEY(`id`) in the table text returned by d().
     */
    public final com.raizlabs.android.dbflow.e.a.e getPrimaryConditionGroup(Playlist model) {
        com.raizlabs.android.dbflow.e.a.e clause = com.raizlabs.android.dbflow.e.a.e.h();
        clause.a(PlaylistTable.ID.a(model.id));
        return clause;
    }

    @Override
    public com.raizlabs.android.dbflow.e.a.e c(com.raizlabs.android.dbflow.f.h model) {
        return getPrimaryConditionGroup((Playlist) model);
    }

    @Override
    public final Class<Playlist> a() {
        return Playlist.class;
    }

    @Override
    public final String b() {
        return "`Playlist`";
    }

    public final void bindToInsertValues(ContentValues values, Playlist model) {
         // A null id is written as SQL NULL rather than skipped, so the id column is always
         // present in the values.
         if (model.id != null) {
              values.put(PlaylistTable.ID.e(), model.id);
         } else {
              values.putNull(PlaylistTable.ID.e());
         }
         // The channel column takes the id held in the channel reference. A missing reference and
         // a reference without an id both produce NULL.
         if (model.channel != null) {
              if (model.channel.c("id") != null) {
                   values.put(PlaylistTable.CHANNEL_ID.e(), model.channel.c("id"));
              } else {
                   values.putNull(PlaylistTable.CHANNEL_ID.e());
              }
         } else {
              values.putNull("`channel_id`");
         }
    }

    public final void bindToContentValues(ContentValues contentValues, Playlist model) {
        bindToInsertValues(contentValues, model);
    }

    @Override
    public void a(ContentValues contentValues, com.raizlabs.android.dbflow.f.h model) {
        bindToContentValues(contentValues, (Playlist) model);
    }

    public final void loadFromCursor(Cursor cursor, Playlist model) {
        int index_id = cursor.getColumnIndex("id");
        // getColumnIndex returns -1 when the cursor lacks the column. That case and a NULL value
        // both set id to null.
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getString(index_id);
        } else {
            model.id = null;
        }
        int index_channel = cursor.getColumnIndex("channel_id");
        // Unlike id, a missing or NULL channel_id leaves any existing channel reference untouched.
        // Otherwise a new reference is built that holds only the channel id, so the Channel row
        // itself is not read here.
        if (index_channel != -1 && !cursor.isNull(index_channel)) {
             model.channel = new com.raizlabs.android.dbflow.f.a.b_2(Channel.class);
             model.channel.a("id", cursor.getString(index_channel));
        }

        // Because getPages queries whenever pages is null or empty, reading a playlist row can run
        // a second query for its pages.
        model.getPages();
    }

    @Override
    public void a(Cursor cursor, com.raizlabs.android.dbflow.f.h model) {
        loadFromCursor(cursor, (Playlist) model);
    }

    /**
     * Parameters are 1-based and shifted by start. With start 0, id binds to position 1 and
     * channel_id to position 2, in the order of the INSERT text.
     */
    public final void bindToStatement(com.raizlabs.android.dbflow.f.b.f statement, Playlist model, int start) {
         if (model.id != null) {
              statement.a(1 + start, model.id);
         } else {
              statement.a(1 + start);
         }
         if (model.channel != null) {
              if (model.channel.c("id") != null) {
                   statement.a(2 + start, model.channel.c("id"));
              } else {
                   statement.a(2 + start);
              }
         } else {
              statement.a(2 + start);
         }
    }

    @Override
    public void a(com.raizlabs.android.dbflow.f.b.f statement, com.raizlabs.android.dbflow.f.h model, int start) {
        bindToStatement(statement, (Playlist) model, start);
    }

    public final boolean exists(Playlist model, com.raizlabs.android.dbflow.f.b.g wrapper) {
        // The keyed query's result is compared with zero, so any positive value reports the
        // playlist as present.
        return new com.raizlabs.android.dbflow.e.a.p(com.raizlabs.android.dbflow.e.a.l.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]))
                .a(Playlist.class).a(new com.raizlabs.android.dbflow.e.a.n[]{getPrimaryConditionGroup(model)}).a(wrapper) > 0;
    }

    @Override
    public boolean a(com.raizlabs.android.dbflow.f.h model, com.raizlabs.android.dbflow.f.b.g wrapper) {
        return exists((Playlist) model, wrapper);
    }

    @Override
    public final String c() {
        return "INSERT INTO `Playlist`(`id`,`channel_id`) VALUES (?,?)";
    }

    public final Playlist createPlaylist() {
        return new Playlist();
    }

    @Override
    public com.raizlabs.android.dbflow.f.h f() {
        return createPlaylist();
    }

    @Override
    public final String d() {
        // The foreign key points at the table named by FlowManager.a(Channel.class), column id. NO
        // ACTION means the database does not carry updates or deletions of a channel over to its
        // playlists.
        return "CREATE TABLE IF NOT EXISTS `Playlist`(`id` TEXT," + "`channel_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`channel_id`) REFERENCES " + FlowManager.a(Channel.class)
            + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    // stores the pages of the playlist before the playlist itself
    public final void insertModel(Playlist model) {
        // getPages may query here, so an empty in-memory list is refilled from stored rows before
        // each page is visited.
        if (model.getPages() != null) {
             for (PlaylistPage playlistPage_pages : model.getPages()) {
                  playlistPage_pages.g_();
             }
        }

        super.b(model);
    }

    @Override
    public void b(com.raizlabs.android.dbflow.f.h model) {
        insertModel((Playlist) model);
    }

    // deletes the pages of the playlist before the playlist itself
    public final void deleteModel(Playlist model) {
        if (model.getPages() != null) {
            for (PlaylistPage playlistPage_pages : model.getPages()) {
                playlistPage_pages.c();
            }
        }

        // pages is cleared only after every page has been visited, which leaves no cached list, so
        // a later getPages call queries again.
        model.pages = null;
        super.a(model);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.f.h model) {
        deleteModel((Playlist) model);
    }
}
