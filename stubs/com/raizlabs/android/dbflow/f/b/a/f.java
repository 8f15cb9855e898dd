// Stand-in for DBFlow 3's QueryTransaction (obfuscated com.raizlabs.android.dbflow.f.b.a.f), which is not
// served. Only its result callback (b_2) is used.
package com.raizlabs.android.dbflow.f.b.a;

public class f {

    /** QueryResultCallback */
    public interface b_2<T> {
        void a(f transaction, com.raizlabs.android.dbflow.e.a.f<T> result);
    }
}
