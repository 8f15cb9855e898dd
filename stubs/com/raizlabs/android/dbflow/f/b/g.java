// Stand-in for DBFlow 3's DatabaseWrapper (obfuscated com.raizlabs.android.dbflow.f.b.g), which is not
// served: wraps an Android SQLiteDatabase.
package com.raizlabs.android.dbflow.f.b;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class g {

    private final SQLiteDatabase database;

    public g(SQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] args) {
        return database.rawQuery(sql, args);
    }

    public f compileStatement(String sql) {
        return new f(database.compileStatement(sql));
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        return database.update(table, values, where, args);
    }

    public int delete(String table, String where, String[] args) {
        return database.delete(table, where, args);
    }
}
