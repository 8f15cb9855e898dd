package com.pierfrancescosoffritti.shuffly.events;

import rx.Observable;

public class InventoryEvents {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static InventoryEvents instance = new InventoryEvents();
    public static InventoryEvents getInstance() { return instance; }

    private final rx.subjects.Subject<InventoryEvent, InventoryEvent> subject;

    private InventoryEvents() {
        subject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
    }

    public void post(InventoryEvent event) {
        subject.onNext(event);
    }

    public Observable<InventoryEvent> getEvents() {
        return subject;
    }

    public static class InventoryChanged extends InventoryEvent { }
    /**
     * BillingManager posts InventoryChanged after every inventory query, whether it succeeded or
     * failed, and the purchase listeners post InventoryLoaded after a completed purchase.
     */
    public static class InventoryLoaded extends InventoryEvent { }
    public static abstract class InventoryEvent { }
}
