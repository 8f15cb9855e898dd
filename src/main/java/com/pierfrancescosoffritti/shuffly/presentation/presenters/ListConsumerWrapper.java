package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import java.util.List;

final class ListConsumerWrapper implements a.c.b_2<Object> {

    private final a.c.b_2 delegate;

    private ListConsumerWrapper(a.c.b_2 delegate) {
        this.delegate = delegate;
    }

    public static a.c.b_2 wrap(a.c.b_2 delegate) {
        return new ListConsumerWrapper(delegate);
    }

    @Override public void a(Object items) {
        // A non-List argument throws ClassCastException here before the delegate is called.
        delegate.a((List) items);
    }
}
