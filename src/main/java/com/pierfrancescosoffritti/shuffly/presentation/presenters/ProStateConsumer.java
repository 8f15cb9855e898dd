/*
 * Per-owner RxJava action that casts each received object to SettingEvent and forwards it to the
 * owner's dispatchSearchEvent. Unlike the singleton error consumers, of creates a new instance for
 * every owner.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import com.pierfrancescosoffritti.shuffly.events.SettingsEvents.SettingEvent;

final class ProStateConsumer implements rx.functions.Action1 {

    private final SearchPresenter owner;

    private ProStateConsumer(SearchPresenter owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 of(SearchPresenter owner) {
        return new ProStateConsumer(owner);
    }

    @Override
    public void call(Object o) {
        owner.dispatchSearchEvent((SettingEvent) o);
    }
}
