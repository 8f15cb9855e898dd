/*
 * A Runnable that calls hideVideoControls on the held VideoControlsView; the view's constructor
 * posts it to the root view, so it runs later from the view's message queue.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

final class DisableInfoButtonTask implements Runnable {

    private final VideoControlsView element;

    private DisableInfoButtonTask(VideoControlsView element) {
        this.element = element;
    }

    public static Runnable create(VideoControlsView element){
        return new DisableInfoButtonTask(element);
    }

    @Override
    public void run() {
        element.hideVideoControls();
    }

}
