package com.pierfrancescosoffritti.shuffly.presentation.presenters;

/**
 * Shared stateless instance that only prints the stack trace, with no crash reporting.
 */
final class ErrorPrintConsumer implements a.c.b_2 {

    private static final ErrorPrintConsumer INSTANCE = new ErrorPrintConsumer();

    private ErrorPrintConsumer() { }

    public static a.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
