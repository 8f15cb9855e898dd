/*
 * Singleton RxJava error action that casts its argument to Throwable and only prints its stack
 * trace; MainPresenter uses it for purchase-stream errors.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

final class ErrorPrintConsumer implements rx.functions.Action1 {

    private static final ErrorPrintConsumer INSTANCE = new ErrorPrintConsumer();

    private ErrorPrintConsumer() { }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
