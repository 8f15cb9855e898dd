/*
 * A Runnable wrapper whose run only calls stopVideo on the ShuffleFragment given to create, so
 * that call can be posted or scheduled like any other task.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

final class ShuffleStartTask implements Runnable {

    private final ShuffleFragment fragment;

    private ShuffleStartTask(ShuffleFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(ShuffleFragment fragment){
        return new ShuffleStartTask(fragment);
    }

    @Override
    public void run() {
        fragment.stopVideo();
    }

}
