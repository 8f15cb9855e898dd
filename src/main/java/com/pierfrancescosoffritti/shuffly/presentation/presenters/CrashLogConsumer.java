package com.pierfrancescosoffritti.shuffly.presentation.presenters;

/**
 * Shared stateless instance that passes each Throwable to MainPresenter.logError for printing and
 * Firebase reporting.
 */
final class CrashLogConsumer implements a.c.b_2 {

    private static final CrashLogConsumer INSTANCE = new CrashLogConsumer();

    private CrashLogConsumer () { }

    public static a.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object o) {
        MainPresenter.logError((Throwable) o);
    }
}
