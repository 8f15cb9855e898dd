package com.pierfrancescosoffritti.shuffly.auth;

import a.c.b_2;

final class RefreshAction implements b_2 {
    private static final RefreshAction instance = new RefreshAction();

    private RefreshAction() {
    }

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void a(Object o) {
        // The value must be a String. refreshUtils ignores the token itself.
        AuthHelper.refreshUtils((String) o);
    }
}
