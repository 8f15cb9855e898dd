package com.pierfrancescosoffritti.shuffly.presentation.presenters;

/**
 * Shared stateless instance for video list update errors. It only prints the stack trace and
 * reports nothing to Firebase.
 */
final class FavouriteErrorPrinter implements a.c.b_2 {

    private static final FavouriteErrorPrinter INSTANCE = new FavouriteErrorPrinter();

    private FavouriteErrorPrinter() { }

    public static a.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
