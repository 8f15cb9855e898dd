/*
 * Process-wide bus for UI item events. post pushes an event through a serialized PublishSubject to
 * whoever is subscribed to getEvents at that moment. ItemChanged, ItemRemoved, ItemAdded and
 * ItemSelected carry no data, so the event type alone tells subscribers what happened.
 */
package com.pierfrancescosoffritti.shuffly.events;

import rx.Observable;

public class UiEvents {

    private static UiEvents instance = new UiEvents();
    public static UiEvents getInstance() { return instance; }

    private final rx.subjects.Subject<Event, Event> subject;

    private UiEvents() {
        subject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
    }

    public void post(Event event) {
        subject.onNext(event);
    }

    public Observable<UiEvents.Event> getEvents() { return subject; }

    public static class ItemChanged extends Event { }
    public static class ItemRemoved extends Event { }
    public static class ItemAdded extends Event { }
    public static class ItemSelected extends Event { }
    public static abstract class Event { }
}
