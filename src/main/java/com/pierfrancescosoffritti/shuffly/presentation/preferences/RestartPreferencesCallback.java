package com.pierfrancescosoffritti.shuffly.presentation.preferences;

import a.c.a_2;

/**
 * Passed to the buy dialog; when invoked, it calls restartActivity on the fragment.
 */
final class RestartPreferencesCallback implements a_2 {

    private final PreferencesFragment fragment;

    private RestartPreferencesCallback(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    public static a_2 of(PreferencesFragment fragment) {
        return new RestartPreferencesCallback(fragment);
    }

    @Override
    public void a() { fragment.restartActivity(); }
}
