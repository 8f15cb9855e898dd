/*
 * Collects Rx subscriptions that subclasses register and cancels them together. unsubscribe, stop,
 * release, dispose and onDestroy all go through notifyListeners, so any of them ends every
 * registered subscription.
 */
package com.pierfrancescosoffritti.shuffly.events;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class Listeners {

    private final List<Subscription> listeners = new ArrayList<>();

    /**
     * Entries stay in the list after being unsubscribed, so a second call unsubscribes the same
     * subscriptions again.
     */
    public void notifyListeners() {
        for (Subscription listener : listeners) listener.unsubscribe();
    }

    protected void addListener(Subscription listener) { listeners.add(listener); }

    protected void addSubscription(Subscription listener) { addListener(listener); }

    public void unsubscribe() { notifyListeners(); }

    public void stop() { notifyListeners(); }

    public void release() { notifyListeners(); }

    public void dispose() { notifyListeners(); }

    public void onDestroy() { notifyListeners(); }

    /**
     * Called once the view is ready. Presenters that start work then override it.
     */
    public void start() { }

}
