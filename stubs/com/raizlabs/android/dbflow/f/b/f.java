// Stand-in for DBFlow 3's DatabaseStatement (obfuscated com.raizlabs.android.dbflow.f.b.f), which is not
// served: wraps an Android SQLiteStatement.
package com.raizlabs.android.dbflow.f.b;

import android.database.sqlite.SQLiteStatement;

public class f {

    private final SQLiteStatement statement;

    public f(SQLiteStatement statement) {
        this.statement = statement;
    }

    /** bindString */
    public void a(int index, String value) {
        statement.bindString(index, value);
    }

    /** bindNull */
    public void a(int index) {
        statement.bindNull(index);
    }

    /** bindLong */
    public void a(int index, long value) {
        statement.bindLong(index, value);
    }

    public long executeInsert() {
        try {
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
