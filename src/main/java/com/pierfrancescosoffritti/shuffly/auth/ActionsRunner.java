package com.pierfrancescosoffritti.shuffly.auth;

import a.c.a_2;

final class ActionsRunner implements a_2 {

    private final a_2[] actions;

    private ActionsRunner(a_2[] actions) {
        // The array is kept by reference, so later changes to it are seen when run.
        this.actions = actions;
    }

    public static a_2 create(a_2[] actions) {
        return new ActionsRunner(actions);
    }

    @Override
    public void a() {
        AuthHelper.runAll(actions);
    }

}
