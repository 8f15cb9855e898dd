/*
 * Receives YouTube player callbacks and acts on three of them: on ready it notifies the media
 * library's content store and posts a purchase event, and on ENDED or CUED states it informs the
 * PlayerPresenter. Every other callback, errors included, is left empty.
 */
package com.pierfrancescosoffritti.shuffly.presentation.videoPlayer;

import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.events.PurchaseEvents;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.PlayerPresenter;
import com.pierfrancescosoffritti.youtubeplayer.AbstractYouTubeListener;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

class YouTubeStateListener extends AbstractYouTubeListener {

    private PlayerPresenter presenter;
    private YouTubePlayerView playerView;

    YouTubeStateListener(YouTubePlayerView playerView, PlayerPresenter presenter) {
        this.presenter = presenter;
        this.playerView = playerView;
    }

    @Override
    public void onLog(String log) {}

    @Override
    public void onReady() {
        // Both singletons are fetched at call time, so MediaLibrary and PurchaseEvents must be
        // usable by the time the player is ready.
        MediaLibrary.getInstance().getContentStore().onPlayerReady();
        PurchaseEvents.getInstance().post(new PurchaseEvents.PurchaseEvent());
    }

    @Override
    public void onStateChange(int state) {
        // Only ENDED and CUED reach the presenter. Any other state does nothing.
        switch (state){
            case YouTubePlayerView.ENDED:
                // A finished video makes the presenter treat the track as changed.
                presenter.notifyTrackChanged();
                break;

            case YouTubePlayerView.CUED:
                // A cued video, not yet playing, is reported as stopped.
                presenter.notifyStopped();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPlaybackQualityChange(int quality){}

    @Override
    public void onPlaybackRateChange(double rate){}

    @Override
    public void onError(int errorCode){}

    @Override
    public void onApiChange(){}

    @Override
    public void onCurrentSecond(float second){}

    @Override
    public void onVideoDuration(float duration){}

    @Override
    public void onVideoId(String videoId){}

    @Override
    public void onVideoTitle(String videoTitle){}
}
