/*
 * A JUnit rule that runs each test against a fresh local YouTube data server. It points
 * ServiceFactory at the server, readies AuthHelper and sets the region, then undoes all of this
 * after the test. It also offers settle, to wait until pending requests stop arriving; setup, to
 * start an activity whose io work waits for its first frame; and count, to tally requests by
 * resource. The static current lets code without the rule instance reach the running one.
 */
package com.pierfrancescosoffritti.shuffly.youtube;

import android.app.Activity;
import android.content.Intent;

import com.pierfrancescosoffritti.shuffly.auth.AuthHelper;
import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;
import com.pierfrancescosoffritti.shuffly.network.location.LocationManager;
import com.pierfrancescosoffritti.shuffly.presentation.Screens;

import org.junit.rules.ExternalResource;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import localserver.YouTubeDataServer;
import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Starts the local YouTube server, points ServiceFactory at it and readies AuthHelper as
 * MainActivity does, with the region set to US.
 */
public class LocalYouTube extends ExternalResource {

    /** The server of the running test, or null between tests. */
    public static LocalYouTube current;

    /**
     * Started anew for every test; tests may stop it early to make calls fail.
     */
    public YouTubeDataServer server;
    /**
     * A created but never started activity, used only to initialize AuthHelper.
     */
    public Activity activity;

    @Override
    protected void before() throws Throwable {
        server = YouTubeDataServer.start();
        current = this;
        // ServiceFactory takes its root URL from this property.
        System.setProperty(ServiceFactory.ROOT_URL_PROPERTY, server.rootUrl());
        activity = Robolectric.buildActivity(Activity.class).create().get();
        AuthHelper.getInstance().initialize(activity);
        LocationManager.getInstance().setCountry("US");
    }

    /** Closes the screens the test started through Screens, then stops the server. */
    @Override
    protected void after() {
        // Undoes before in reverse order.
        Screens.closeAll();
        AuthHelper.getInstance().release();
        System.clearProperty(ServiceFactory.ROOT_URL_PROPERTY);
        server.stop();
        current = null;
    }

    // Pages still on their way land now (the server hears nothing for 200 ms), not in a later start.
    public void settle() {
        // Loops until 200 ms pass with no new request, capped at 5 s. Each pass runs the main
        // looper so that callbacks asking for further pages run, and any new request restarts the
        // quiet window. For example, requests at 0 and 150 ms end the loop at about 350 ms.
        long end = System.currentTimeMillis() + 5000, quietSince = System.currentTimeMillis();
        int seen = server.requests().size();
        while (System.currentTimeMillis() - quietSince < 200 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
            if (server.requests().size() != seen) {
                seen = server.requests().size();
                quietSince = System.currentTimeMillis();
            }
        }
        // One last idle runs work posted by the final response.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Creates, starts and resumes the activity as the app does, and runs its first frame (views
     * attached, the tasks they post run) before any background work it started may run, as on a
     * device, where the screen is drawn long before a page arrives. On a busy machine a page could
     * otherwise land first, e.g. the controls the first frame dims would stay dimmed.
     */
    public static <T extends Activity> ActivityController<T> setup(Class<T> type, Intent intent) {
        Gate gate = new Gate();
        Func1<Scheduler, Scheduler> io = RxJavaHooks.getOnIOScheduler();
        // Every io scheduler requested while the activity is built sends its work to the gate.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.from(gate));
        ActivityController<T> controller;
        try {
            controller = Robolectric.buildActivity(type, intent).setup();
        } finally {
            // Restored in finally, even if setup throws, so io scheduling outside this call is
            // unchanged.
            RxJavaHooks.setOnIOScheduler(io);
        }
        // Advances the main clock by one 16 ms frame and runs the tasks due in it.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        // Releases the held background work only after that frame.
        gate.open();
        return controller;
    }

    /** Holds the work given to it until opened, then hands it, and all later work, to io threads. */
    private static final class Gate implements Executor {
        /**
         * Held and open are guarded by the instance's monitor; once open is set, held stays empty.
         */
        private final List<Runnable> held = new ArrayList<>();
        private boolean open;

        @Override
        public synchronized void execute(Runnable task) {
            if (open)
                run(task);
            else
                held.add(task);
        }

        synchronized void open() {
            open = true;
            // Held tasks go out in the order they arrived. run only schedules them, so the lock is
            // held briefly.
            for (Runnable task : held)
                run(task);
            held.clear();
        }

        private static void run(Runnable task) {
            // Each task gets its own io worker, released once the task ends, even if the task
            // throws.
            Scheduler.Worker worker = Schedulers.io().createWorker();
            worker.schedule(() -> {
                try {
                    task.run();
                } finally {
                    worker.unsubscribe();
                }
            });
        }
    }

    /** The requests to one resource the server received, e.g. "playlistItems". */
    public long count(String resource) {
        // Matches "/youtube/v3/<resource>?" in each request, so count("search") counts only search
        // calls.
        return server.requests().stream().filter(r -> r.contains("/youtube/v3/" + resource + "?")).count();
    }
}
