/*
 * Singleton RxJava error action that casts its argument to Throwable and passes it to
 * RatingPresenter.logCrashFailure, used for that presenter's setting-stream errors.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

final class ErrorLogConsumer implements rx.functions.Action1 {

    private static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        RatingPresenter.logCrashFailure((Throwable) o);
    }
}
