package com.pierfrancescosoffritti.shuffly.auth;

import a.c.a_2;

final class SignedInAction implements a_2 {
    /**
     * Stateless, so one shared instance serves every chain.
     */
    private static final SignedInAction instance = new SignedInAction();

    private SignedInAction() {
    }

    public static a_2 getInstance() {
        return instance;
    }

    @Override
    public void a() {
        AuthHelper.postSignedIn();
    }
}
