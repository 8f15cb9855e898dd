package com.pierfrancescosoffritti.shuffly.events;

import a.c_2;

public class UiEvents {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every poster and
     * reader shares one subject.
     */
    private static UiEvents instance = new UiEvents();
    public static UiEvents getInstance() { return instance; }

    private final a.h.c<Event, Event> subject;

    private UiEvents() {
        subject = new a.h.b_2<>(a.h.a_2.c());
    }

    public void post(Event event) {
        subject.b(event);
    }

    /**
     * Returns the subject itself, not a wrapper.
     */
    public c_2<UiEvents.Event> getEvents() { return subject; }

    public static class ItemChanged extends Event { }
    public static class ItemRemoved extends Event { }
    public static class ItemAdded extends Event { }
    public static class ItemSelected extends Event { }
    public static abstract class Event { }
}
