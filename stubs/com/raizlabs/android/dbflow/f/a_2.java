// Stand-in for DBFlow 3's AsyncModel (obfuscated com.raizlabs.android.dbflow.f.a_2), which is not served:
// save or delete on the serial database thread; the listener or the error goes to the main thread.
package com.raizlabs.android.dbflow.f;

import android.util.Log;

import com.raizlabs.android.dbflow.config.FlowManager;

public class a_2 {

    /** OnModelChangedListener */
    public interface a_3<T> {
        void a(T model);
    }

    private final b_2 model;
    private com.raizlabs.android.dbflow.f.b.a.g.b_2 error;
    private a_3 listener;

    a_2(b_2 model) {
        this.model = model;
    }

    /** error(...) */
    public a_2 a(com.raizlabs.android.dbflow.f.b.a.g.b_2 error) {
        this.error = error;
        return this;
    }

    /** withListener(...) */
    public a_2 a(a_3 listener) {
        this.listener = listener;
        return this;
    }

    /** delete() */
    public void c() {
        run(model::c);
    }

    /** save() */
    public void g_() {
        run(model::g_);
    }

    @SuppressWarnings("unchecked")
    private void run(final Runnable operation) {
        final com.raizlabs.android.dbflow.f.b.a.g.b_2 error = this.error;
        final a_3 listener = this.listener;
        FlowManager.runAsync(() -> {
            try {
                operation.run();
            } catch (final RuntimeException t) {
                Log.e("AsyncModel", "database operation failed", t);
                if (error != null)
                    FlowManager.runOnMain(() -> error.a(new com.raizlabs.android.dbflow.f.b.a.g(), t));
                return;
            }
            if (listener != null)
                FlowManager.runOnMain(() -> listener.a(model));
        });
    }
}
