// Stand-in for DBFlow 3's SQLiteType (obfuscated com.raizlabs.android.dbflow.e.d_2), which is not served.
package com.raizlabs.android.dbflow.e;

public enum d_2 {
    INTEGER, REAL, TEXT, BLOB
}
