/*
 * Error handler for the channel-events stream. create returns the single static instance, and call
 * prints the throwable's stack trace.
 */
package com.pierfrancescosoffritti.shuffly.presentation.channelselection;

import rx.functions.Action1;

final class PrintStackTraceAction implements Action1 {
    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    private PrintStackTraceAction() {}

    public static Action1 create() { return INSTANCE; }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
