// Stand-in for DBFlow 3's ModelContainer (obfuscated com.raizlabs.android.dbflow.f.a.c), which is not served:
// a model's column values kept by column name.
package com.raizlabs.android.dbflow.f.a;

import com.raizlabs.android.dbflow.f.h;

import java.util.HashMap;
import java.util.Map;

public class c<T, D> implements h {

    protected final Class<T> table;
    private final Map<String, Object> data = new HashMap<>();

    public c(Class<T> table) {
        this.table = table;
    }

    /** getStringValue */
    public String c(String key) {
        Object value = data.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** put */
    public void a(String key, Object value) {
        data.put(key, value);
    }

    /** putDefault */
    public void b(String key) {
        data.remove(key);
    }

    /** getValue */
    public Object a(String key) {
        return data.get(key);
    }

    /** getInstance: the value when it is a container, else null */
    public c a(Object value, Class<?> table) {
        return value instanceof c ? (c) value : null;
    }
}
