/*
 * Adapts an untyped Rx Action1 to accept an Object: call casts the value to List and passes it to
 * the wrapped delegate, so every value must be a List.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import java.util.List;

final class ListConsumerWrapper implements rx.functions.Action1<Object> {

    private final rx.functions.Action1 delegate;

    private ListConsumerWrapper(rx.functions.Action1 delegate) {
        this.delegate = delegate;
    }

    public static rx.functions.Action1 wrap(rx.functions.Action1 delegate) {
        return new ListConsumerWrapper(delegate);
    }

    @Override public void call(Object items) {
        delegate.call((List) items);
    }
}
