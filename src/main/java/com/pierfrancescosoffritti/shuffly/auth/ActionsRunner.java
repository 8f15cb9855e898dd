/*
 * Bundles actions into one Action0 whose call runs each in array order via AuthHelper.runAll;
 * queueActions uses it on completion.
 */
package com.pierfrancescosoffritti.shuffly.auth;

import rx.functions.Action0;

final class ActionsRunner implements Action0 {

    private final Action0[] actions;

    private ActionsRunner(Action0[] actions) {
        this.actions = actions;
    }

    public static Action0 create(Action0[] actions) {
        return new ActionsRunner(actions);
    }

    @Override
    public void call() {
        AuthHelper.runAll(actions);
    }

}
