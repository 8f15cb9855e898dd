// Stand-in for DBFlow 3's IntProperty (obfuscated com.raizlabs.android.dbflow.e.a.a.c), which is not served.
package com.raizlabs.android.dbflow.e.a.a;

import com.raizlabs.android.dbflow.e.a.Condition;
import com.raizlabs.android.dbflow.e.a.n;

public class c implements b_2 {

    private final String name;

    public c(Class<?> table, String name) {
        this.name = name;
    }

    /** eq(value) */
    public n a(int value) {
        return new Condition(e(), value);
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
