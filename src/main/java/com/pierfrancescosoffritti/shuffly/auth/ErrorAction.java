package com.pierfrancescosoffritti.shuffly.auth;

import a.c.b_2;

final class ErrorAction implements b_2 {
    private static final ErrorAction instance = new ErrorAction();

    private ErrorAction() {
    }

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void a(Object o) {
        // Expects a Throwable. The cast fails for any other value.
        AuthHelper.postAuthFailure((Throwable) o);
    }
}
