// Stand-in for DBFlow 3's Transaction (obfuscated com.raizlabs.android.dbflow.f.b.a.g), which is not served.
// Only its error callback (b_2) is used.
package com.raizlabs.android.dbflow.f.b.a;

public class g {

    /** Error */
    public interface b_2 {
        void a(g transaction, Throwable error);
    }
}
