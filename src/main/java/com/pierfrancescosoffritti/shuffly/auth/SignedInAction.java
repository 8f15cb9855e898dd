/*
 * Stateless shared subscribe hook in queueActions: when the token subscription starts, its call
 * runs AuthHelper.postSignedIn.
 */
package com.pierfrancescosoffritti.shuffly.auth;

import rx.functions.Action0;

final class SignedInAction implements Action0 {
    private static final SignedInAction instance = new SignedInAction();

    private SignedInAction() {
    }

    public static Action0 getInstance() {
        return instance;
    }

    @Override
    public void call() {
        AuthHelper.postSignedIn();
    }
}
