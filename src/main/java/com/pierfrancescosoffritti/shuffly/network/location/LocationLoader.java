/*
 * Feeds pages from a PagedFetch into MediaLibrary's queue through NetworkQueue. load hands the
 * single pendingLoad action to NetworkQueue, which runs fetch at once when connected, or later
 * from ConnectivityReceiver. fetch subscribes to the source on the io scheduler and delivers each
 * page to the queue on the main thread. commit switches sources: it cancels the running load,
 * empties the queue and rewinds the source before loading again.
 */
package com.pierfrancescosoffritti.shuffly.network.location;

import android.util.Log;

import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.network.NetworkQueue;
import com.pierfrancescosoffritti.shuffly.youtube.fetch.PagedFetch;

import java.util.List;

/**
 * Loads the videos of the chosen source into MediaLibrary's queue. Each page of the source is
 * fetched on a background thread and enqueued on the main thread. The queue asks for the next
 * load when it runs dry; while the device is offline the load waits for the connection.
 */
public class LocationLoader {

    private PagedFetch source;
    // the load in progress, dropped when another source starts
    private rx.Subscription loading;
    /**
     * Created once, so dequeue in load finds the exact instance that enqueue stored; a new
     * this::fetch on each call would never match the held one.
     */
    private final rx.functions.Action0 pendingLoad = this::fetch;

    public LocationLoader() {}

    public void setSource(PagedFetch source) {
        this.source = source;
    }

    /**
     * The load waits in NetworkQueue while the device is offline, at most once.
     */
    public void load() {
        // Removing first keeps at most one copy held, however many times load is called while
        // offline.
        NetworkQueue.getInstance().dequeue(pendingLoad);
        NetworkQueue.getInstance().enqueue(pendingLoad);
    }

    // does nothing until a source is set
    private void fetch() {
        if(source == null)
            return;

        loading = source.observe()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::enqueue, e -> Log.e(getClass().getSimpleName(), "can't load videos", e));
    }

    private void enqueue(List<String[]> page) {
        MediaLibrary.getInstance().getQueue().enqueue(page);
    }

    // the player is ready: the first load. The queue may still hold videos from an earlier
    // activity; it is emptied so that the new player gets its first video when the load fills it.
    public void onPlayerReady() {
        MediaLibrary.getInstance().getQueue().clear();
        load();
    }

    /**
     * Starts the new source: the queue is emptied and the source is read again from its first page.
     */
    public void commit() {
        // The old load is unsubscribed before the queue is cleared, so a page still in flight from
        // it is not delivered into the emptied queue.
        if(loading != null)
            loading.unsubscribe();
        MediaLibrary.getInstance().getQueue().clear();
        if(source != null)
            source.resetPageToken();
        load();
    }
}
