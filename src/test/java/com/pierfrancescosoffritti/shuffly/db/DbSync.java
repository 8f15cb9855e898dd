/*
 * settle queues work on Track through the database library and gives it a callback that sets a
 * flag, then spins until the flag flips or 10 seconds pass. restart tears FlowManager down and
 * initialises it again from a fresh config built on the application. Tests call settle after
 * building or changing a list, and restart to check what was persisted.
 */
package com.pierfrancescosoffritti.shuffly.db;

import com.pierfrancescosoffritti.shuffly.db.model.Track;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: waits for the database thread and the results it posts to the main thread, and
 * restarts the database (a new open over the same file).
 */
public final class DbSync {

    private DbSync() {}

    public static void settle() {
        // A one-element array, so the lambda can set it. The test thread reads the flag in the
        // loop below.
        final boolean[] done = {false};
        com.raizlabs.android.dbflow.e.a.o.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]).a(Track.class).d()
                .a((transaction, result) -> done[0] = true).b();
        // Waits at most 10000 ms. Each round idles the main looper, so callbacks posted there run,
        // and yields so the database thread can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        if (!done[0])
            throw new AssertionError("database thread did not finish");
    }

    public static void restart() {
        // Destroying first closes the open database, so init opens the same file again as a fresh
        // start would.
        FlowManager.destroy();
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).a());
    }
}
