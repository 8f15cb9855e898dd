package com.pierfrancescosoffritti.shuffly.events;

import a.c_2;

public class SettingsEvents {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share one subject.
     */
    private static SettingsEvents instance = new SettingsEvents();
    public static SettingsEvents getInstance() { return instance; }

    private final a.h.c<SettingEvent, SettingEvent> subject;

    private SettingsEvents() {
        subject = new a.h.b_2<>(a.h.a_2.c());
    }

    public void post(SettingEvent event) {
        subject.b(event);
    }

    public c_2<SettingEvent> getEvents() {
        return subject;
    }

    public static class SettingChanged extends SettingEvent { }
    public static class SettingReset extends SettingEvent { }
    public static abstract class SettingEvent { }
}
