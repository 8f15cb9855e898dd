// Stand-in for DBFlow 3's Method (obfuscated com.raizlabs.android.dbflow.e.a.l), which is not served.
// Only count() is used.
package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.e.a.a.b_2;

public final class l {

    private l() {}

    /** count(): the COUNT(*) projection */
    public static b_2 a(b_2... properties) {
        return () -> "COUNT(*)";
    }
}
