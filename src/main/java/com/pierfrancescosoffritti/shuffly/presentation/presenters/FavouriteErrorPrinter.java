/*
 * Singleton RxJava error action that casts its argument to Throwable and only prints its stack
 * trace; RatingPresenter uses it for video-list update errors.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

final class FavouriteErrorPrinter implements rx.functions.Action1 {

    private static final FavouriteErrorPrinter INSTANCE = new FavouriteErrorPrinter();

    private FavouriteErrorPrinter() { }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
