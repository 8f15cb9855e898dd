package com.pierfrancescosoffritti.shuffly.events;

import a.c_2;

public class PurchaseEvents {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share one subject.
     */
    private static PurchaseEvents instance = new PurchaseEvents();
    public static PurchaseEvents getInstance() { return instance; }

    private final a.h.c<Event, Event> subject;

    private PurchaseEvents() {
        subject = new a.h.b_2<>(a.h.a_2.c());
    }

    public void post(Event event) {
        subject.b(event);
    }

    public c_2<Event> getEvents() { return subject; }

    public static class PurchaseEvent extends Event { }
    public static abstract class Event { }
}
