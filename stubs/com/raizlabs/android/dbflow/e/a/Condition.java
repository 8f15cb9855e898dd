// Stand-in for DBFlow 3's Condition (com.raizlabs.android.dbflow.sql.language.Condition), which is not served:
// `column`=? with a bound value, or `column` IS NULL for a null value.
package com.raizlabs.android.dbflow.e.a;

import java.util.List;

public final class Condition implements n {

    private final String column;
    private final Object value;

    public Condition(String column, Object value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendTo(StringBuilder sql, List<String> args) {
        if (value == null) {
            sql.append(column).append(" IS NULL");
        } else {
            sql.append(column).append("=?");
            args.add(String.valueOf(value));
        }
    }
}
