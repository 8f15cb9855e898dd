/*
 * A Runnable that calls hidePlayingControls on the held VideoControlsView; the view's constructor
 * posts it to the root view, so it runs after construction.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

final class DisableLikeButtonsTask implements Runnable {

    private final VideoControlsView element;

    private DisableLikeButtonsTask(VideoControlsView element) {
        this.element = element;
    }

    public static Runnable create(VideoControlsView element){
        return new DisableLikeButtonsTask(element);
    }

    @Override
    public void run() {
        element.hidePlayingControls();
    }

}
