// Stand-in for DBFlow 3's AlterTableMigration (obfuscated com.raizlabs.android.dbflow.e.b.a_2), which is not
// served: adds the columns named in onPreMigrate (a()) to the model's table with ALTER TABLE.
package com.raizlabs.android.dbflow.e.b;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.e.d_2;
import com.raizlabs.android.dbflow.f.b.g;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2<T> {

    private final Class<T> table;
    private final List<String> columns = new ArrayList<>();

    public a_2(Class<T> table) {
        this.table = table;
    }

    /** onPreMigrate */
    public void a() {
    }

    /** addColumn */
    public a_2<T> a(d_2 type, String name) {
        columns.add("`" + name + "` " + type.name());
        return this;
    }

    public void migrate(g database) {
        columns.clear();
        a();
        for (String column : columns)
            database.execSQL("ALTER TABLE " + FlowManager.a(table) + " ADD COLUMN " + column);
    }
}
