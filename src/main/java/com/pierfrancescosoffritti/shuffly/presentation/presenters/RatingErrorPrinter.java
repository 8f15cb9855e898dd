/*
 * Singleton RxJava error action that casts its argument to Throwable and only prints its stack
 * trace; RatingPresenter uses it for rating-fetch errors.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

final class RatingErrorPrinter implements rx.functions.Action1 {

    private static final RatingErrorPrinter INSTANCE = new RatingErrorPrinter();

    private RatingErrorPrinter() { }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
