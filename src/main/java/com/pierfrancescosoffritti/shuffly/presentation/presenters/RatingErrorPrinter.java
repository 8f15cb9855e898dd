package com.pierfrancescosoffritti.shuffly.presentation.presenters;

/**
 * Shared stateless instance for rating fetch errors. It only prints the stack trace and reports
 * nothing to Firebase.
 */
final class RatingErrorPrinter implements a.c.b_2 {

    private static final RatingErrorPrinter INSTANCE = new RatingErrorPrinter();

    private RatingErrorPrinter() { }

    public static a.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
