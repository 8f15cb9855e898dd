/*
 * Decides whether an action runs now or is held, using the active network of the
 * ConnectivityManager set by init. enqueue and runPending share the pending list, which keeps
 * arrival order and may hold the same action twice; dequeue removes one copy. init must be called
 * first: until then isConnected is false and every action is held.
 */
package com.pierfrancescosoffritti.shuffly.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * Runs network actions at once while the device is connected, and holds them while it is not.
 * ConnectivityReceiver runs the held actions when the connection returns.
 */
public class NetworkQueue {

    private static final NetworkQueue instance = new NetworkQueue();
    public static NetworkQueue getInstance() { return instance; }

    private final List<Action0> pending = new ArrayList<>();
    private ConnectivityManager connectivityManager;

    private NetworkQueue() { }

    public void init(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isConnected() {
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void enqueue(Action0 action) {
        if (isConnected())
            action.call();
        else
            pending.add(action);
    }

    public void dequeue(Action0 action) {
        // List.remove(Object) drops the first equal entry and does nothing when there is none.
        // Lambdas and method references compare by identity, so the caller must pass the very
        // instance it enqueued.
        pending.remove(action);
    }

    /**
     * Runs the held actions in the order they came, if the device is connected.
     */
    void runPending() {
        if (!isConnected())
            return;
        // The list is copied and cleared before any action runs. An action that calls enqueue,
        // dequeue or unsubscribe then changes only the empty list, and the loop does not throw
        // ConcurrentModificationException.
        List<Action0> actions = new ArrayList<>(pending);
        pending.clear();
        for (Action0 action : actions)
            action.call();
    }

    public void unsubscribe() {
        pending.clear();
    }
}
