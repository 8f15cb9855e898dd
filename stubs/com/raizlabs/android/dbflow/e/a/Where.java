// Stand-in for DBFlow 3's From and Where (com.raizlabs.android.dbflow.sql.language), which are not served:
// a SELECT or DELETE on the model's table with AND-joined conditions, run over Android's SQLite with bound
// values. Selected rows are loaded into new models through the table's model adapter.
package com.raizlabs.android.dbflow.e.a;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.f.b.g;
import com.raizlabs.android.dbflow.f.h;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    private final Class<T> table;
    /** "SELECT ..." or null for a DELETE */
    private final String select;
    private final e conditions = e.h();

    Where(Class<T> table, String select) {
        this.table = table;
        this.select = select;
    }

    /** where(...) / and(...) */
    public Where<T> a(n... conditions) {
        for (n condition : conditions)
            this.conditions.a(condition);
        return this;
    }

    private String where(List<String> args) {
        if (conditions.isEmpty())
            return null;
        StringBuilder sql = new StringBuilder();
        conditions.appendTo(sql, args);
        return sql.toString();
    }

    private String sql(List<String> args) {
        String where = where(args);
        return select + " FROM " + FlowManager.a(table) + (where != null ? " WHERE " + where : "");
    }

    /** count(database) */
    public long a(g database) {
        List<String> args = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql(args), args.toArray(new String[0]))) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    /** queryList() */
    @SuppressWarnings("unchecked")
    public List<T> c() {
        com.raizlabs.android.dbflow.f.i adapter = FlowManager.getModelAdapter(table);
        List<String> args = new ArrayList<>();
        List<T> models = new ArrayList<>();
        try (Cursor cursor = FlowManager.getDatabaseForTable(table).f().rawQuery(sql(args), args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                h model = adapter.f();
                adapter.a(cursor, model);
                models.add((T) model);
            }
        }
        return models;
    }

    /** execute() of a DELETE */
    public void execute() {
        List<String> args = new ArrayList<>();
        String where = where(args);
        FlowManager.getDatabaseForTable(table).f().delete(FlowManager.a(table), where, args.toArray(new String[0]));
    }

    boolean isDelete() {
        return select == null;
    }

    /** async() */
    public AsyncQuery<T> d() {
        return new AsyncQuery<>(this);
    }
}
