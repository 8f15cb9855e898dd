/*
 * Maps Channel objects to and from the Channel table, which has a single TEXT column id as its
 * primary key. Each one-letter override casts its generic model to Channel and forwards to a named
 * method, so the named methods hold all the logic. Saving and deleting walk the channel's
 * playlists first and use getPlaylists to do it, so stored playlists are reached even when the
 * in-memory list was empty.
 */
package com.pierfrancescosoffritti.shuffly.db.model;

import android.content.ContentValues;
import android.database.Cursor;

public final class ChannelModelAdapter extends com.raizlabs.android.dbflow.f.i {
    public ChannelModelAdapter(com.raizlabs.android.dbflow.config.c databaseHolder, com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Channel> a() {
        return Channel.class;
    }

    /**
     * True when the query built from the primary-key condition and the given wrapper yields a
     * value above zero.
     */
    public final boolean exists(Channel ChannelInstance, com.raizlabs.android.dbflow.f.b.g databaseWrapper) {
        return new com.raizlabs.android.dbflow.e.a.p(com.raizlabs.android.dbflow.e.a.l.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]))
                .a(Channel.class).a(getPrimaryKeyCondition(ChannelInstance)).a(databaseWrapper) > 0;
    }

    @Override
    public boolean a(com.raizlabs.android.dbflow.f.h h1, com.raizlabs.android.dbflow.f.b.g databaseWrapper) {
        return exists((Channel) h1, databaseWrapper);
    }

    public final void fillContentValues(ContentValues contentValues, Channel ChannelInstance) {
        // A null channelId is written as an explicit null under the same key rather than being
        // left out.
        if (ChannelInstance.channelId != null) {
            contentValues.put(ChannelProperties.idProperty.e(), ChannelInstance.channelId);
        } else {
            contentValues.putNull(ChannelProperties.idProperty.e());
        }
    }

    public final void writeValues(ContentValues values, Channel model) {
        fillContentValues(values, model);
    }

    @Override
    public void a(ContentValues values, com.raizlabs.android.dbflow.f.h h1) {
        writeValues(values, (Channel) h1);
    }

    public final void deleteWithPlaylists(Channel model) {
        if (model.getPlaylists() != null) {
            for (com.raizlabs.android.dbflow.f.b_2 playlist : model.getPlaylists()) {
                playlist.c();
            }
        }
        // Clearing the field means a later getPlaylists call on this model queries again instead
        // of returning the old list.
        model.playlists = null;

        // The playlists are handled before the channel itself.
        super.a(model);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.f.h h1) {
        deleteWithPlaylists((Channel) h1);
    }

    public final void saveWithPlaylists(Channel model) {
        if (model.getPlaylists() != null) {
            for (com.raizlabs.android.dbflow.f.b_2 playlist : model.getPlaylists()) {
                playlist.g_();
            }
        }

        // As in deleteWithPlaylists, each playlist goes through g_() before the channel reaches
        // super.b.
        super.b(model);
    }

    @Override
    public void b(com.raizlabs.android.dbflow.f.h h1) {
        saveWithPlaylists((Channel) h1);
    }

    @SuppressWarnings("Duplicates")
    public final void loadFromCursor(Cursor cursor, Channel ChannelInstance) {
        int index_channelId = cursor.getColumnIndex("id");
        // A missing "id" column (index -1) and a SQL NULL both leave channelId null.
        if (index_channelId != -1 && !cursor.isNull(index_channelId)) {
            ChannelInstance.channelId = cursor.getString(index_channelId);
        } else {
            ChannelInstance.channelId = null;
        }
        // also loads the channel's playlists
        ChannelInstance.getPlaylists();
    }

    @Override
    public void a(Cursor cursor, com.raizlabs.android.dbflow.f.h h1) {
        loadFromCursor(cursor, (Channel) h1);
    }

    public final void bindToStatement(com.raizlabs.android.dbflow.f.b.f statement, Channel model, int start) {
        if (model.channelId != null) {
            // Positions are offset by one from start, so start 0 fills position 1, the single
            // placeholder in the INSERT returned by c().
            statement.a(start + 1, model.channelId);
        } else {
            statement.a(start + 1);
        }
    }

    @Override
    public void a(com.raizlabs.android.dbflow.f.b.f statement, com.raizlabs.android.dbflow.f.h h1, int start) {
        bindToStatement(statement, (Channel) h1, start);
    }

    public final com.raizlabs.android.dbflow.e.a.e getPrimaryKeyCondition(Channel model) {
        com.raizlabs.android.dbflow.e.a.e conditions = com.raizlabs.android.dbflow.e.a.e.h();
        conditions.a(ChannelProperties.idProperty.a(model.channelId));
        return conditions;
    }

    @Override
    public com.raizlabs.android.dbflow.e.a.e c(com.raizlabs.android.dbflow.f.h h1) {
        return getPrimaryKeyCondition((Channel) h1);
    }

    @Override
    public final String d() {
        return "CREATE TABLE IF NOT EXISTS `Channel`(`id` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final String c() {
        return "INSERT INTO `Channel`(`id`) VALUES (?)";
    }

    @Override
    public final String b() {
        return "`Channel`";
    }

    public final Channel newChannel() {
        // Uses the no-argument constructor, so playlists stays null until getPlaylists runs.
        return new Channel();
    }

    @Override
    public com.raizlabs.android.dbflow.f.h f() {
        return newChannel();
    }
}
