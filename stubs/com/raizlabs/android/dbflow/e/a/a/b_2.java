// Stand-in for DBFlow 3's IProperty (obfuscated com.raizlabs.android.dbflow.e.a.a.b_2), which is not served.
package com.raizlabs.android.dbflow.e.a.a;

public interface b_2 {

    /** The column or expression as written in SQL. */
    String getQuery();
}
