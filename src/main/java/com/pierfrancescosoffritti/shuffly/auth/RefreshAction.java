/*
 * Stateless shared onNext hook in queueActions: casts each emitted token to String and calls
 * AuthHelper.refreshUtils before the subscriber sees it.
 */
package com.pierfrancescosoffritti.shuffly.auth;

import rx.functions.Action1;

final class RefreshAction implements Action1 {
    private static final RefreshAction instance = new RefreshAction();

    private RefreshAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        AuthHelper.refreshUtils((String) o);
    }
}
