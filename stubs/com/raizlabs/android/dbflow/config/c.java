// Stand-in for DBFlow 3's DatabaseHolder (obfuscated com.raizlabs.android.dbflow.config.c), which is not
// served: the registry of type converters and database definitions that GeneratedDatabaseHolder fills.
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class c {

    final Map<Class<?>, Object> typeConverters = new HashMap<>();
    final Map<Class<?>, b_2> databases = new LinkedHashMap<>();
    final Map<Class<?>, b_2> tables = new HashMap<>();

    public Object getTypeConverterForClass(Class<?> type) {
        return typeConverters.get(type);
    }

    protected void putTypeConverter(Class<?> type, Object converter) {
        typeConverters.put(type, converter);
    }

    protected void putDatabase(b_2 definition) {
        databases.put(definition.getAssociatedDatabaseClassFile(), definition);
        for (Class<?> table : definition.modelAdapters.keySet())
            tables.put(table, definition);
        for (Class<?> table : definition.containerAdapters.keySet())
            tables.put(table, definition);
    }
}
