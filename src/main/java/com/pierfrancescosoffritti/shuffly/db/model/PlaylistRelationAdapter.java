/*
 * Maps Playlist rows to and from a keyed container instead of a Playlist object. The constructor
 * records a type for each key: String for id, and the reference class for channel. Binding reads
 * those keys and writes id and then channel_id, in the same order as the Playlist INSERT.
 * loadFromCursor fills each key from the row, and toWrapper turns a full Playlist into a container
 * holding only its id. Unlike PlaylistAdapter, loading here does not touch pages.
 */
package com.pierfrancescosoffritti.shuffly.db.model;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Adapter mapping containers of {@link Playlist} to the `Playlist` table.
 * The untyped overrides forward to the typed methods.
 */
public final class PlaylistRelationAdapter extends com.raizlabs.android.dbflow.f.a.d {

    public PlaylistRelationAdapter(com.raizlabs.android.dbflow.config.c databaseDefinition, com.raizlabs.android.dbflow.config.b_2 holderDefinition) {
        super(holderDefinition);
        a.put("id", String.class);
        a.put("channel", com.raizlabs.android.dbflow.f.a.b_2.class);
    }

    /**
     * As in PlaylistAdapter, the condition is on id alone. Here the value is read from the
     * container's id entry rather than a field.
     */
    public final com.raizlabs.android.dbflow.e.a.e getPrimaryConditionGroup(com.raizlabs.android.dbflow.f.a.c<Playlist, ?> relationModel) {
        com.raizlabs.android.dbflow.e.a.e clause = com.raizlabs.android.dbflow.e.a.e.h();
        clause.a(PlaylistTable.ID.a(relationModel.c("id")));
        return clause;
    }

    @Override
    public com.raizlabs.android.dbflow.e.a.e c(com.raizlabs.android.dbflow.f.h relationModel) {
        return getPrimaryConditionGroup((com.raizlabs.android.dbflow.f.a.c) relationModel);
    }

    public final com.raizlabs.android.dbflow.f.a.b_2<Playlist> toWrapper(Playlist model) {
        // Only the id is set on the wrapper, under the ID column. The model's channel and pages
        // are not put into it.
        com.raizlabs.android.dbflow.f.a.b_2<Playlist> wrapper = new com.raizlabs.android.dbflow.f.a.b_2<>(Playlist.class);
        wrapper.a(PlaylistTable.ID, model.id);
        return wrapper;
    }

    @Override
    public com.raizlabs.android.dbflow.f.a.b_2 a(com.raizlabs.android.dbflow.f.h model) {
        return toWrapper((Playlist) model);
    }

    @Override
    public final Class<Playlist> a() {
        return Playlist.class;
    }

    @Override
    public final String b() {
        return "`Playlist`";
    }

    public final void bindToInsertValues(ContentValues values, com.raizlabs.android.dbflow.f.a.c<Playlist, ?> relationModel) {
          // A null id entry is written as SQL NULL, so the column is always bound.
          String id = relationModel.c("id");
          if (id != null) {
               values.put(PlaylistTable.ID.e(), id);
          } else {
               values.putNull(PlaylistTable.ID.e());
          }

          // The channel entry is passed with Channel.class to relationModel.a. A null result and a
          // result without an id entry both produce a NULL channel_id.
          com.raizlabs.android.dbflow.f.a.c channelRelation = relationModel.a(relationModel.a("channel"), Channel.class);
          if (channelRelation != null) {
               String channel = channelRelation.c("id");
               if (channel != null) {
                    values.put(PlaylistTable.CHANNEL_ID.e(), channel);
               } else {
                    values.putNull(PlaylistTable.CHANNEL_ID.e());
               }
          } else {
               values.putNull("`channel_id`");
          }

    }

    public final void bindToContentValues(ContentValues contentValues, com.raizlabs.android.dbflow.f.a.c<Playlist, ?> relationModel) {
        bindToInsertValues(contentValues, relationModel);
    }

    @Override
    public void a(ContentValues contentValues, com.raizlabs.android.dbflow.f.h relationModel) {
        bindToContentValues(contentValues, (com.raizlabs.android.dbflow.f.a.c) relationModel);
    }

    public final void loadFromCursor(Cursor cursor, com.raizlabs.android.dbflow.f.a.c<Playlist, ?> relationModel) {
        int index_id = cursor.getColumnIndex("id");

        // An absent or NULL id column leads to b("id") being called instead of a null being
        // stored, which differs from PlaylistAdapter.loadFromCursor.
        if (index_id != -1 && !cursor.isNull(index_id)) {
            String id = cursor.getString(index_id);
            // load from cursor
            relationModel.a("id", id);
        } else {
            relationModel.b("id");
        }
        int index_channel = cursor.getColumnIndex("channel_id");

        // A present channel_id becomes a new Channel reference holding only that id, stored under
        // the channel key. Otherwise b("channel") is called.
        if (index_channel != -1 && !cursor.isNull(index_channel)) {
             com.raizlabs.android.dbflow.f.a.b_2<Channel> channel = new com.raizlabs.android.dbflow.f.a.b_2<Channel>(Channel.class);
             channel.a("id", cursor.getString(index_channel));
             relationModel.a("channel", channel);
        } else {
            relationModel.b("channel");
        }

    }

    @Override
    public void a(Cursor cursor, com.raizlabs.android.dbflow.f.h relationModel) {
        loadFromCursor(cursor, (com.raizlabs.android.dbflow.f.a.c) relationModel);
    }

    public final void bindToStatement(com.raizlabs.android.dbflow.f.b.f statement, com.raizlabs.android.dbflow.f.a.c<Playlist, ?> relationModel, int start) {
          // With start 0, id binds to parameter 1 and channel_id to parameter 2, matching the
          // INSERT column order.
          String id = relationModel.c("id");
          if (id != null) {
               statement.a(1 + start, id);
          } else {
               statement.a(1 + start);
          }

          com.raizlabs.android.dbflow.f.a.c channelRelation = relationModel.a(relationModel.a("channel"), Channel.class);
          if (channelRelation != null) {
               String channel = channelRelation.c("id");
               if (channel != null) {
                    statement.a(2 + start, channel);
               } else {
                    statement.a(2 + start);
               }
          } else {
               statement.a(2 + start);
          }

    }

    @Override
    public void a(com.raizlabs.android.dbflow.f.b.f statement, com.raizlabs.android.dbflow.f.h relationModel, int start) {
        bindToStatement(statement, (com.raizlabs.android.dbflow.f.a.c) relationModel, start);
    }

    public final boolean exists(com.raizlabs.android.dbflow.f.a.c<Playlist, ?> relationModel, com.raizlabs.android.dbflow.f.b.g wrapper) {
        // This is the same check as PlaylistAdapter.exists, keyed by the container's id entry: any
        // positive result counts as present.
        return new com.raizlabs.android.dbflow.e.a.p(com.raizlabs.android.dbflow.e.a.l.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]))
                .a(Playlist.class).a(new com.raizlabs.android.dbflow.e.a.n[]{getPrimaryConditionGroup(relationModel)}).a(wrapper) > 0;
    }

    @Override
    public boolean a(com.raizlabs.android.dbflow.f.h relationModel, com.raizlabs.android.dbflow.f.b.g wrapper) {
        return exists((com.raizlabs.android.dbflow.f.a.c) relationModel, wrapper);
    }
}
