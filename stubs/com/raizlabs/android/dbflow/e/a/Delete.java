// Stand-in for DBFlow 3's Delete (com.raizlabs.android.dbflow.sql.language.Delete), which is not served.
package com.raizlabs.android.dbflow.e.a;

public final class Delete {

    /** from(table) */
    public <T> Where<T> a(Class<T> table) {
        return new Where<>(table, null);
    }
}
