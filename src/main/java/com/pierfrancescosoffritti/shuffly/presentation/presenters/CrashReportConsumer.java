/*
 * Singleton RxJava action that casts each received object to Throwable and hands it to
 * SearchPresenter.logError; a non-Throwable argument fails with ClassCastException.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

final class CrashReportConsumer implements rx.functions.Action1 {

    private static final CrashReportConsumer INSTANCE = new CrashReportConsumer();

    private CrashReportConsumer() { }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        SearchPresenter.logError((Throwable) o);
    }
}
