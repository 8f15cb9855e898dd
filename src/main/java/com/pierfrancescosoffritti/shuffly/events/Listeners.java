package com.pierfrancescosoffritti.shuffly.events;

import a.i_2;

import java.util.ArrayList;
import java.util.List;

public class Listeners {

    private final List<i_2> listeners = new ArrayList<>();

    /**
     * Calls c on each listener in insertion order; a listener added twice is called twice.
     */
    public void notifyListeners() {
        for (i_2 listener : listeners) listener.c();
    }

    protected void addListener(i_2 listener) { listeners.add(listener); }

}
