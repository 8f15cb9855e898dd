package com.pierfrancescosoffritti.shuffly.presentation.presenters;

final class ErrorPrinter implements a.c.b_2<Object> {

    private static final ErrorPrinter INSTANCE = new ErrorPrinter();

    private ErrorPrinter() {}

    public static a.c.b_2 getInstance() {
        return INSTANCE;
    }

    /**
     * One shared stateless instance; a non-Throwable argument throws ClassCastException.
     */
    @Override public void a(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
