// Stand-in for DBFlow 3's BaseContentProvider (obfuscated com.raizlabs.android.dbflow.d.a_2), which is not
// served. Only its PropertyConverter interface (a_3) is named, by the generated property classes.
package com.raizlabs.android.dbflow.d;

public abstract class a_2 {

    /** PropertyConverter */
    public interface a_3 {
    }
}
