/*
 * Does the same mapping as ChannelModelAdapter for the Channel table, but for models of type f.a.c
 * that hold column values by name instead of Channel fields. Values are read with c("id") and
 * written with a("id", value), while b("id") is used when the cursor has no value. The constructor
 * registers "id" as a String column in the inherited map a, and each one-letter override casts and
 * forwards to a named method.
 */
package com.pierfrancescosoffritti.shuffly.db.model;

import android.content.ContentValues;
import android.database.Cursor;

public final class ChannelQueryAdapter extends com.raizlabs.android.dbflow.f.a.d {
    public ChannelQueryAdapter(com.raizlabs.android.dbflow.config.c databaseHolder, com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
        super(databaseDefinition);
        a.put("id", String.class);
    }

    @Override
    public final Class<Channel> a() {
        return Channel.class;
    }

    public final boolean exists(com.raizlabs.android.dbflow.f.a.c<Channel, ?> ChannelInstance, com.raizlabs.android.dbflow.f.b.g databaseWrapper) {
        // Same existence test as in ChannelModelAdapter, except that the key comes from the named
        // "id" value.
        return new com.raizlabs.android.dbflow.e.a.p(com.raizlabs.android.dbflow.e.a.l.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]))
                .a(Channel.class).a(getPrimaryKeyCondition(ChannelInstance)).a(databaseWrapper) > 0;
    }

    @Override
    public boolean a(com.raizlabs.android.dbflow.f.h h1, com.raizlabs.android.dbflow.f.b.g databaseWrapper) {
        return exists((com.raizlabs.android.dbflow.f.a.c) h1, databaseWrapper);
    }

    public final void fillContentValues(ContentValues contentValues, com.raizlabs.android.dbflow.f.a.c<Channel, ?> ChannelInstance) {
        String attribute_channelId = ChannelInstance.c("id");
        // A null "id" value becomes an explicit null under the idProperty.e() key.
        if (attribute_channelId != null) {
            contentValues.put(ChannelProperties.idProperty.e(), attribute_channelId);
        } else {
            contentValues.putNull(ChannelProperties.idProperty.e());
        }
    }

    public final void writeValues(ContentValues values, com.raizlabs.android.dbflow.f.a.c<Channel, ?> model) {
        fillContentValues(values, model);
    }

    @Override
    public void a(ContentValues values, com.raizlabs.android.dbflow.f.h h1) {
        writeValues(values, (com.raizlabs.android.dbflow.f.a.c) h1);
    }

    @SuppressWarnings("Duplicates")
    public final void loadFromCursor(Cursor cursor, com.raizlabs.android.dbflow.f.a.c<Channel, ?> ChannelInstance) {
        int index_channelId = cursor.getColumnIndex("id");
        // A missing column (index -1) and a SQL NULL both call b("id") instead of storing a value.
        if (index_channelId != -1 && !cursor.isNull(index_channelId)) {
            ChannelInstance.a("id", cursor.getString(index_channelId));
        } else {
            ChannelInstance.b("id");
        }
    }

    @Override
    public void a(Cursor cursor, com.raizlabs.android.dbflow.f.h h1) {
        loadFromCursor(cursor, (com.raizlabs.android.dbflow.f.a.c) h1);
    }

    public final void bindToStatement(com.raizlabs.android.dbflow.f.b.f statement, com.raizlabs.android.dbflow.f.a.c<Channel, ?> model, int start) {
        String attribute_channelId = model.c("id");
        if (attribute_channelId != null) {
            // Binds at start + 1, so with start 0 the id goes to position 1; a null value uses the
            // one-argument a call.
            statement.a(start + 1, attribute_channelId);
        } else {
            statement.a(start + 1);
        }
    }

    @Override
    public void a(com.raizlabs.android.dbflow.f.b.f statement, com.raizlabs.android.dbflow.f.h h1, int start) {
        bindToStatement(statement, (com.raizlabs.android.dbflow.f.a.c) h1, start);
    }

    public final com.raizlabs.android.dbflow.f.a.b_2<Channel> getKeyQuery(Channel model) {
        // Unlike the other methods, this one takes a plain Channel and reads channelId directly.
        com.raizlabs.android.dbflow.f.a.b_2<Channel> condition = new com.raizlabs.android.dbflow.f.a.b_2<>(Channel.class);
        condition.a(ChannelProperties.idProperty, model.channelId);
        return condition;
    }

    @Override
    public com.raizlabs.android.dbflow.f.a.b_2 a(com.raizlabs.android.dbflow.f.h h1) {
        return getKeyQuery((Channel) h1);
    }

    @Override
    public final String b() {
        return "`Channel`";
    }

    public final com.raizlabs.android.dbflow.e.a.e getPrimaryKeyCondition(com.raizlabs.android.dbflow.f.a.c<Channel, ?> model) {
        com.raizlabs.android.dbflow.e.a.e conditions = com.raizlabs.android.dbflow.e.a.e.h();
        // Reads the key through c("id") rather than from a field.
        conditions.a(ChannelProperties.idProperty.a(model.c("id")));
        return conditions;
    }

    @Override
    public com.raizlabs.android.dbflow.e.a.e c(com.raizlabs.android.dbflow.f.h h1) {
        return getPrimaryKeyCondition((com.raizlabs.android.dbflow.f.a.c) h1);
    }
}
