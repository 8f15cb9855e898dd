// Stand-in for DBFlow 3's Select (obfuscated com.raizlabs.android.dbflow.e.a.p), which is not served.
// No properties mean SELECT *.
package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.e.a.a.b_2;

public class p {

    private final String projection;

    public p(b_2... properties) {
        StringBuilder sql = new StringBuilder();
        for (b_2 property : properties) {
            if (sql.length() > 0)
                sql.append(',');
            sql.append(property.getQuery());
        }
        projection = sql.length() > 0 ? sql.toString() : "*";
    }

    /** from(table) */
    public <T> Where<T> a(Class<T> table) {
        return new Where<>(table, "SELECT " + projection);
    }
}
