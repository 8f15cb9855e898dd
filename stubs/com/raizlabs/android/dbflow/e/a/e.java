// Stand-in for DBFlow 3's ConditionGroup (obfuscated com.raizlabs.android.dbflow.e.a.e), which is not served:
// conditions joined with AND.
package com.raizlabs.android.dbflow.e.a;

import java.util.ArrayList;
import java.util.List;

public class e implements n {

    private final List<n> conditions = new ArrayList<>();

    /** clause() */
    public static e h() {
        return new e();
    }

    /** and() */
    public e a(n condition) {
        conditions.add(condition);
        return this;
    }

    boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public void appendTo(StringBuilder sql, List<String> args) {
        sql.append('(');
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0)
                sql.append(" AND ");
            conditions.get(i).appendTo(sql, args);
        }
        sql.append(')');
    }
}
