/*
 * Process-wide bus for settings events, using the same serialized PublishSubject pattern.
 * Subscribers of getEvents get SettingChanged or SettingReset events posted after they subscribed,
 * and nothing earlier is replayed. Neither event type carries data, so the type alone is the
 * signal.
 */
package com.pierfrancescosoffritti.shuffly.events;

import rx.Observable;

public class SettingsEvents {

    private static SettingsEvents instance = new SettingsEvents();
    public static SettingsEvents getInstance() { return instance; }

    private final rx.subjects.Subject<SettingEvent, SettingEvent> subject;

    private SettingsEvents() {
        subject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
    }

    public void post(SettingEvent event) {
        subject.onNext(event);
    }

    public Observable<SettingEvent> getEvents() {
        return subject;
    }

    public static class SettingChanged extends SettingEvent { }
    public static class SettingReset extends SettingEvent { }
    public static abstract class SettingEvent { }
}
