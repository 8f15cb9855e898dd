package com.pierfrancescosoffritti.shuffly.presentation.dataInfo;

import a.c.a_2;

/**
 * Bridges a_2 to the owner, so each call to a() runs owner.finishWithTransition().
 */
final class ActivityCallback implements a_2 {

    private final InfoActivity$1 owner;

    private ActivityCallback(InfoActivity$1 owner) {
        this.owner = owner;
    }

    public static a_2 newInstance(InfoActivity$1 owner) {
        return new ActivityCallback(owner);
    }

    @Override
    public void a() {
        owner.finishWithTransition();
    }
}
