// Stand-in for DBFlow 3's ForeignKeyContainer (obfuscated com.raizlabs.android.dbflow.f.a.b_2), which is not
// served: the key of a referenced model.
package com.raizlabs.android.dbflow.f.a;

import com.raizlabs.android.dbflow.e.a.a.d;

import java.util.Map;

public class b_2<T> extends c<T, Map<String, Object>> {

    public b_2(Class<T> table) {
        super(table);
    }

    /** put(property, value): kept under the property's bare name */
    public void a(d property, Object value) {
        a(property.d(), value);
    }
}
