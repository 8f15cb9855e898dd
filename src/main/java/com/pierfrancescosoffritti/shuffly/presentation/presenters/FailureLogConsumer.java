/*
 * Singleton RxJava error action that casts its argument to Throwable and passes it to
 * RatingPresenter.logFailure, used for that presenter's UI-event stream.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

final class FailureLogConsumer implements rx.functions.Action1 {

    private static final FailureLogConsumer INSTANCE = new FailureLogConsumer();

    private FailureLogConsumer() { }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        RatingPresenter.logFailure((Throwable) o);
    }
}
