// Stand-in for DBFlow 3's SQLCondition (obfuscated com.raizlabs.android.dbflow.e.a.n), which is not served:
// a piece of a WHERE clause whose values are bound parameters.
package com.raizlabs.android.dbflow.e.a;

import java.util.List;

public interface n {

    /** Appends the SQL with ? placeholders and adds the values to args. */
    void appendTo(StringBuilder sql, List<String> args);
}
