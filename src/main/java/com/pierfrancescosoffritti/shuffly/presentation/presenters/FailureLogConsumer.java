package com.pierfrancescosoffritti.shuffly.presentation.presenters;

/**
 * Shared stateless instance that sends UI event errors to RatingPresenter.logFailure, which prints
 * them and reports them to Firebase.
 */
final class FailureLogConsumer implements a.c.b_2 {

    private static final FailureLogConsumer INSTANCE = new FailureLogConsumer();

    private FailureLogConsumer() { }

    public static a.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object o) {
        RatingPresenter.logFailure((Throwable) o);
    }
}
