/*
 * Singleton RxJava error action that casts each received object to Throwable and passes it to
 * MainPresenter.logError, which prints and reports it.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

final class CrashLogConsumer implements rx.functions.Action1 {

    private static final CrashLogConsumer INSTANCE = new CrashLogConsumer();

    private CrashLogConsumer () { }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        MainPresenter.logError((Throwable) o);
    }
}
