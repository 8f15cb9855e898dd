// Stand-in for DBFlow 3's Property (obfuscated com.raizlabs.android.dbflow.e.a.a.d), which is not served:
// a column of a model's table.
package com.raizlabs.android.dbflow.e.a.a;

import com.raizlabs.android.dbflow.e.a.Condition;
import com.raizlabs.android.dbflow.e.a.n;

public class d<T> implements b_2 {

    final String name;

    public d(Class<?> table, String name) {
        this.name = name;
    }

    /** eq(value); null gives IS NULL */
    public n a(T value) {
        return new Condition(e(), value);
    }

    /** getContainerKey(): the bare column name */
    public String d() {
        return name;
    }

    /** getCursorKey(): the quoted column name */
    public String e() {
        return "`" + name + "`";
    }

    @Override
    public String getQuery() {
        return e();
    }
}
