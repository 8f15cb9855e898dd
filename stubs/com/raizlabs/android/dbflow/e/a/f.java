// Stand-in for DBFlow 3's CursorResult (obfuscated com.raizlabs.android.dbflow.e.a.f), which is not served:
// here it holds the models already loaded.
package com.raizlabs.android.dbflow.e.a;

import java.util.List;

public class f<T> {

    private final List<T> models;

    public f(List<T> models) {
        this.models = models;
    }

    /** toList() */
    public List<T> a() {
        return models;
    }
}
