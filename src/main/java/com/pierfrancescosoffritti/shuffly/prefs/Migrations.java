/*
 * Defines a subclass over Track whose a() passes INTEGER and "date", the same type and column name
 * the adapter's CREATE TABLE string uses.
 */
package com.pierfrancescosoffritti.shuffly.prefs;

import com.pierfrancescosoffritti.shuffly.db.model.Track;
import com.raizlabs.android.dbflow.e.b.a_2;
import com.raizlabs.android.dbflow.e.d_2;

public class Migrations {

    public static class AddDateColumnMigration extends a_2<Track> {

        public AddDateColumnMigration(Class<Track> table) {
            super(table);
        }
        @Override
        public void a() {
            a(d_2.INTEGER, "date");
        }
    }
}
