package com.pierfrancescosoffritti.shuffly.auth;

import a.c.b_2;

final class TokenReceivedAction implements b_2 {
    private static final TokenReceivedAction instance = new TokenReceivedAction();

    private TokenReceivedAction() {
    }

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void a(Object o) {
        // Expects the token as a String. Any other type throws ClassCastException.
        AuthHelper.postTokenReceived((String) o);
    }
}
