// Stand-in for DBFlow 3's ModelAdapter (obfuscated com.raizlabs.android.dbflow.f.i), which is not served.
// The subclasses give the table's SQL and bindings; save is UPDATE when the row exists, else the INSERT
// statement; delete is DELETE with the primary-key condition. Values are bound parameters.
package com.raizlabs.android.dbflow.f;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.e.a.e;
import com.raizlabs.android.dbflow.f.b.f;
import com.raizlabs.android.dbflow.f.b.g;

import java.util.ArrayList;
import java.util.List;

public abstract class i {

    private final b_2 database;

    public i(b_2 database) {
        this.database = database;
    }

    /** getModelClass() */
    public abstract Class a();

    /** getTableName() */
    public abstract String b();

    /** getInsertStatementQuery() */
    public abstract String c();

    /** getCreationQuery() */
    public abstract String d();

    /** newInstance() */
    public abstract h f();

    /** bindToContentValues */
    public abstract void a(ContentValues values, h model);

    /** loadFromCursor */
    public abstract void a(Cursor cursor, h model);

    /** bindToInsertStatement */
    public abstract void a(f statement, h model, int start);

    /** getPrimaryConditionClause */
    public abstract e c(h model);

    /** exists */
    public abstract boolean a(h model, g database);

    private String where(h model, List<String> args) {
        StringBuilder sql = new StringBuilder();
        c(model).appendTo(sql, args);
        return sql.toString();
    }

    /** delete */
    public void a(h model) {
        List<String> args = new ArrayList<>();
        String where = where(model, args);
        database.f().delete(b(), where, args.toArray(new String[0]));
    }

    /** save */
    public void b(h model) {
        g db = database.f();
        // DBFlow also inserts when this update changes no row, then writes the new row id into the
        // model and notifies listeners; this stub inserts only when exists() is false, drops the
        // id and notifies nobody.
        if (a(model, db)) {
            ContentValues values = new ContentValues();
            a(values, model);
            List<String> args = new ArrayList<>();
            String where = where(model, args);
            db.update(b(), values, where, args.toArray(new String[0]));
        } else {
            f statement = db.compileStatement(c());
            a(statement, model, 0);
            statement.executeInsert();
        }
    }
}
