package com.pierfrancescosoffritti.shuffly.presentation.presenters;

/**
 * Shared stateless instance that casts each value to Throwable and passes it to
 * SearchPresenter.logError.
 */
final class CrashReportConsumer implements a.c.b_2 {

    private static final CrashReportConsumer INSTANCE = new CrashReportConsumer();

    private CrashReportConsumer() { }

    public static a.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object o) {
        SearchPresenter.logError((Throwable) o);
    }
}
