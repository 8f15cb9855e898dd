package com.pierfrancescosoffritti.shuffly.presentation.preferences;

import a.c.b_2;

/**
 * Shared error handler. The argument must be a Throwable, which is printed.
 */
final class ErrorLogger implements b_2 {

    private static final ErrorLogger instance = new ErrorLogger();

    private ErrorLogger() {}

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void a(Object o) {
        ((Throwable)o).printStackTrace();
    }
}
