// Stand-in for DBFlow 3's ModelContainerAdapter (obfuscated com.raizlabs.android.dbflow.f.a.d), which is not
// served. Only toForeignKeyContainer (a(h)) is used at run time.
package com.raizlabs.android.dbflow.f.a;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.e.a.e;
import com.raizlabs.android.dbflow.f.b.f;
import com.raizlabs.android.dbflow.f.b.g;
import com.raizlabs.android.dbflow.f.h;

import java.util.HashMap;
import java.util.Map;

public abstract class d {

    /** column name to type */
    protected final Map<String, Class> a = new HashMap<>();

    public d(b_2 database) {
    }

    /** getModelClass() */
    public abstract Class a();

    /** getTableName() */
    public abstract String b();

    public abstract void a(ContentValues values, h model);

    public abstract void a(Cursor cursor, h model);

    public abstract void a(f statement, h model, int start);

    public abstract e c(h model);

    public abstract boolean a(h model, g database);

    /** toForeignKeyContainer */
    public abstract com.raizlabs.android.dbflow.f.a.b_2 a(h model);
}
