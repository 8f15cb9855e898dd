package com.pierfrancescosoffritti.shuffly.presentation.dataInfo;

import rx.functions.Action0;

/**
 * Bridges Action0 to the owner, so each call to a() runs owner.finishWithTransition().
 */
final class ActivityCallback implements Action0 {

    private final InfoActivity$1 owner;

    private ActivityCallback(InfoActivity$1 owner) {
        this.owner = owner;
    }

    public static Action0 newInstance(InfoActivity$1 owner) {
        return new ActivityCallback(owner);
    }

    @Override
    public void call() {
        owner.finishWithTransition();
    }
}
