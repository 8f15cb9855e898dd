// Stand-in for DBFlow 3's DatabaseDefinition (obfuscated com.raizlabs.android.dbflow.config.b_2), which is
// not served: the adapters and migrations of one database over an Android SQLiteOpenHelper. A new file gets
// every model adapter's CREATE TABLE; an upgrade runs the migrations of the versions in (old, new].
// Foreign keys stay off (SQLite's default, as in DBFlow).
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.f.b.g;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class b_2 {

    final Map<Class<?>, com.raizlabs.android.dbflow.f.i> modelAdapters = new LinkedHashMap<>();
    final Map<Class<?>, com.raizlabs.android.dbflow.f.a.d> containerAdapters = new LinkedHashMap<>();
    private final TreeMap<Integer, List<com.raizlabs.android.dbflow.e.b.a_2<?>>> migrations = new TreeMap<>();

    private SQLiteOpenHelper helper;
    private g wrapper;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    protected void addModelAdapter(com.raizlabs.android.dbflow.f.i adapter) {
        modelAdapters.put(adapter.a(), adapter);
    }

    protected void addContainerAdapter(com.raizlabs.android.dbflow.f.a.d adapter) {
        containerAdapters.put(adapter.a(), adapter);
    }

    protected void addMigration(int version, com.raizlabs.android.dbflow.e.b.a_2<?> migration) {
        List<com.raizlabs.android.dbflow.e.b.a_2<?>> list = migrations.get(version);
        if (list == null)
            migrations.put(version, list = new ArrayList<>());
        list.add(migration);
    }

    /** getWritableDatabase: opens, creates or migrates the file on first use. */
    public synchronized g f() {
        if (wrapper == null) {
            helper = new SQLiteOpenHelper(FlowManager.getContext(), getDatabaseName() + ".db", null, getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (com.raizlabs.android.dbflow.f.i adapter : modelAdapters.values())
                        db.execSQL(adapter.d());
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    g database = new g(db);
                    for (List<com.raizlabs.android.dbflow.e.b.a_2<?>> list : migrations.subMap(oldVersion, false, newVersion, true).values()) {
                        for (com.raizlabs.android.dbflow.e.b.a_2<?> migration : list)
                            migration.migrate(database);
                    }
                }
            };
            wrapper = new g(helper.getWritableDatabase());
        }
        return wrapper;
    }

    synchronized void close() {
        if (helper != null)
            helper.close();
        helper = null;
        wrapper = null;
    }
}
