package com.pierfrancescosoffritti.shuffly.auth;

import a.c_2;
import a.h_2;

final class FetchTokenObserver implements c_2.a_2 {

    private final AuthHelper owner;

    private FetchTokenObserver(AuthHelper owner) {
        this.owner = owner;
    }

    public static c_2.a_2 create(AuthHelper owner) {
        return new FetchTokenObserver(owner);
    }

    @Override
    public void a(Object o) {
        // The argument is cast to h_2. Any other type throws ClassCastException.
        owner.fetchToken((h_2) o);
    }

}
