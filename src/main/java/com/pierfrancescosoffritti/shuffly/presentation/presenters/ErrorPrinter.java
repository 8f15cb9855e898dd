/*
 * Shared single-instance Rx error handler that prints a stack trace; its argument must be a
 * Throwable.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

final class ErrorPrinter implements rx.functions.Action1<Object> {

    private static final ErrorPrinter INSTANCE = new ErrorPrinter();

    private ErrorPrinter() {}

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
