/*
 * Stateless shared error handler for subscriptions that casts the item to Throwable and prints its
 * stack trace.
 */
package com.pierfrancescosoffritti.shuffly.presentation.preferences;

import rx.functions.Action1;

final class ErrorLogger implements Action1 {

    private static final ErrorLogger instance = new ErrorLogger();

    private ErrorLogger() {}

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((Throwable)o).printStackTrace();
    }
}
