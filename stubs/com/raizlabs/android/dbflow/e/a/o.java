// Stand-in for DBFlow 3's SQLite (obfuscated com.raizlabs.android.dbflow.e.a.o), which is not served.
package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.e.a.a.b_2;

public final class o {

    private o() {}

    /** select(...) */
    public static p a(b_2... properties) {
        return new p(properties);
    }

    /** delete() */
    public static Delete a() {
        return new Delete();
    }
}
