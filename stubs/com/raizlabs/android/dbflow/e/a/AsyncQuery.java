// Stand-in for DBFlow 3's AsyncQuery (com.raizlabs.android.dbflow.sql.queriable.AsyncQuery), which is not
// served: runs the query on the serial database thread; a SELECT's result goes to the callback on the main
// thread.
package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public class AsyncQuery<T> {

    private final Where<T> query;
    private com.raizlabs.android.dbflow.f.b.a.f.b_2<T> callback;

    AsyncQuery(Where<T> query) {
        this.query = query;
    }

    /** queryResultCallback(...) */
    public AsyncQuery<T> a(com.raizlabs.android.dbflow.f.b.a.f.b_2<T> callback) {
        this.callback = callback;
        return this;
    }

    /** execute() */
    public void b() {
        final com.raizlabs.android.dbflow.f.b.a.f.b_2<T> callback = this.callback;
        FlowManager.runAsync(() -> {
            if (query.isDelete()) {
                query.execute();
                return;
            }
            final List<T> result = query.c();
            if (callback != null)
                FlowManager.runOnMain(() -> callback.a(new com.raizlabs.android.dbflow.f.b.a.f(), new f<>(result)));
        });
    }
}
