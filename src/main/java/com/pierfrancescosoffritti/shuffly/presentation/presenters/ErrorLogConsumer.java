package com.pierfrancescosoffritti.shuffly.presentation.presenters;

/**
 * Shared stateless instance that sends settings subscription errors to
 * RatingPresenter.logCrashFailure, which prints them and reports them to Firebase.
 */
final class ErrorLogConsumer implements a.c.b_2 {

    private static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    public static a.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object o) {
        RatingPresenter.logCrashFailure((Throwable) o);
    }
}
