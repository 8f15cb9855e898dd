/*
 * Stateless shared onNext subscriber for queueActions: casts each emitted token to String and
 * hands it to AuthHelper.postTokenReceived after RefreshAction runs.
 */
package com.pierfrancescosoffritti.shuffly.auth;

import rx.functions.Action1;

final class TokenReceivedAction implements Action1 {
    private static final TokenReceivedAction instance = new TokenReceivedAction();

    private TokenReceivedAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        AuthHelper.postTokenReceived((String) o);
    }
}
