/*
 * Stateless shared error callback for the queueActions subscription, casting the error to
 * Throwable and passing it to AuthHelper.postAuthFailure.
 */
package com.pierfrancescosoffritti.shuffly.auth;

import rx.functions.Action1;

final class ErrorAction implements Action1 {
    private static final ErrorAction instance = new ErrorAction();

    private ErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        AuthHelper.postAuthFailure((Throwable) o);
    }
}
