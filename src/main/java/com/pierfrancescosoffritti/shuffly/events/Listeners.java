package com.pierfrancescosoffritti.shuffly.events;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class Listeners {

    private final List<Subscription> listeners = new ArrayList<>();

    /**
     * Calls c on each listener in insertion order; a listener added twice is called twice.
     */
    public void notifyListeners() {
        for (Subscription listener : listeners) listener.unsubscribe();
    }

    protected void addListener(Subscription listener) { listeners.add(listener); }

}
