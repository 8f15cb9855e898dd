package com.pierfrancescosoffritti.shuffly.auth;

import rx.Observable;
import rx.Subscriber;

final class FetchTokenObserver implements Observable.OnSubscribe {

    private final AuthHelper owner;

    private FetchTokenObserver(AuthHelper owner) {
        this.owner = owner;
    }

    public static Observable.OnSubscribe create(AuthHelper owner) {
        return new FetchTokenObserver(owner);
    }

    @Override
    public void call(Object o) {
        // The argument is cast to Subscriber. Any other type throws ClassCastException.
        owner.fetchToken((Subscriber) o);
    }

}
