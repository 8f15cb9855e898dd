package com.pierfrancescosoffritti.shuffly.events;

import a.c_2;

public class InventoryEvents {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static InventoryEvents instance = new InventoryEvents();
    public static InventoryEvents getInstance() { return instance; }

    private final a.h.c<InventoryEvent, InventoryEvent> subject;

    private InventoryEvents() {
        subject = new a.h.b_2<>(a.h.a_2.c());
    }

    public void post(InventoryEvent event) {
        subject.b(event);
    }

    public c_2<InventoryEvent> getEvents() {
        return subject;
    }

    public static class InventoryChanged extends InventoryEvent { }
    /**
     * BillingManager posts InventoryLoaded after every inventory query, whether it succeeded or
     * failed.
     */
    public static class InventoryLoaded extends InventoryEvent { }
    public static abstract class InventoryEvent { }
}
