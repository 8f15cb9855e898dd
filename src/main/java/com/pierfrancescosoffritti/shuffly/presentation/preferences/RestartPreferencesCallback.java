/*
 * Adapts a PreferencesFragment to an RxJava Action0, so the billing dialog's callback can invoke
 * the fragment's restartActivity when called.
 */
package com.pierfrancescosoffritti.shuffly.presentation.preferences;

import rx.functions.Action0;

final class RestartPreferencesCallback implements Action0 {

    private final PreferencesFragment fragment;

    private RestartPreferencesCallback(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 of(PreferencesFragment fragment) {
        return new RestartPreferencesCallback(fragment);
    }

    @Override
    public void call() { fragment.restartActivity(); }
}
