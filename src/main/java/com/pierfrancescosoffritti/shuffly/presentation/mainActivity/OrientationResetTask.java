/*
 * Runnable that calls resetOrientation on its PhoneLayoutStrategy, so the strategy's handler can
 * post and cancel one shared instance.
 */
package com.pierfrancescosoffritti.shuffly.presentation.mainActivity;

final class OrientationResetTask implements Runnable {

    private final PhoneLayoutStrategy owner;

    private OrientationResetTask(PhoneLayoutStrategy owner) {
        this.owner = owner;
    }

    public static Runnable create(PhoneLayoutStrategy owner) {
        return new OrientationResetTask(owner);
    }

    @Override
    public void run() {
        owner.resetOrientation();
    }
}
