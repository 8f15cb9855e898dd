/*
 * Process-wide bus for purchase events. post forwards to a serialized PublishSubject, and
 * subscribers of getEvents see only events posted after they subscribe.
 */
package com.pierfrancescosoffritti.shuffly.events;

import rx.Observable;

public class PurchaseEvents {

    private static PurchaseEvents instance = new PurchaseEvents();
    public static PurchaseEvents getInstance() { return instance; }

    private final rx.subjects.Subject<Event, Event> subject;

    private PurchaseEvents() {
        // Serialization keeps concurrent posts from overlapping.
        subject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
    }

    public void post(Event event) {
        subject.onNext(event);
    }

    public Observable<Event> getEvents() { return subject; }

    public static class PurchaseEvent extends Event { }
    public static abstract class Event { }
}
