/*
 * Deduplicates page syncs by playlist id. getOrCreateRequest returns the running request if there
 * is one; otherwise it starts PlaylistSyncer on the io scheduler and replays its result through a
 * ReplaySubject. requests and subscriptions are keyed alike and changed only under the instance
 * lock. Each sync removes its own entries when it ends, whether it succeeds or throws.
 */
package com.pierfrancescosoffritti.shuffly.network;

import com.pierfrancescosoffritti.shuffly.db.model.Playlist;
import com.pierfrancescosoffritti.shuffly.youtube.fetch.PlaylistSyncer;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;
import rx.Subscription;

/**
 * Syncs the page tokens of a playlist once per playlist id at a time. A request emits the
 * playlist id when the sync is done and is forgotten when it ends, so a retry starts a new one.
 */
public class RequestManager {

    private static final RequestManager instance = new RequestManager();
    public static RequestManager getInstance() { return instance; }

    private final Map<String, Observable<String>> requests = new HashMap<>();
    private final Map<String, Subscription> subscriptions = new HashMap<>();

    private RequestManager() { }

    public synchronized boolean isRunning(String playlistId) {
        return requests.containsKey(playlistId);
    }

    public synchronized Observable<String> getOrCreateRequest(Playlist playlist) {
        String id = playlist.getId();
        Observable<String> request = requests.get(id);
        if (request != null)
            return request;

        // A ReplaySubject hands the id, or the error, even to callers that subscribe after the
        // sync has ended.
        ReplaySubject<String> subject = ReplaySubject.create();
        // Stored before the sync starts, so a second call for the same id returns this subject
        // instead of starting another sync.
        requests.put(id, subject);
        subscriptions.put(id, Observable.fromCallable(() -> {
                    try {
                        new PlaylistSyncer(playlist).syncPages();
                        return id;
                    } finally {
                        // Runs before the returned id reaches the subject, so isRunning is already
                        // false when subscribers see it, and it also runs on error. forget needs
                        // the lock this method holds, so it waits until both puts are done.
                        forget(id);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(subject));
        return subject;
    }

    private synchronized void forget(String playlistId) {
        requests.remove(playlistId);
        subscriptions.remove(playlistId);
    }

    /**
     * Both maps are emptied, so the next getOrCreateRequest for any id starts a new sync.
     */
    public synchronized void cancelAll() {
        for (Subscription subscription : subscriptions.values())
            subscription.unsubscribe();
        subscriptions.clear();
        requests.clear();
    }
}
