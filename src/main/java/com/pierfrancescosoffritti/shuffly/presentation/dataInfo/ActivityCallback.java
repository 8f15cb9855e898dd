package com.pierfrancescosoffritti.shuffly.presentation.dataInfo;

import rx.functions.Action0;

/**
 * Bridges Action0 to the owner, so each call to call() runs owner.finishActivity().
 */
final class ActivityCallback implements Action0 {

    private final InfoActivity owner;

    private ActivityCallback(InfoActivity owner) {
        this.owner = owner;
    }

    public static Action0 newInstance(InfoActivity owner) {
        return new ActivityCallback(owner);
    }

    @Override
    public void call() {
        owner.finishActivity();
    }
}
