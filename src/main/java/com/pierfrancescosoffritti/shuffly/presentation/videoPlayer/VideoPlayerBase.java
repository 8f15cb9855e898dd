/*
 * Base type for players that serve as PlayerPresenter's view; ActivityHost is what a player needs
 * from its screen: the Activity and a full-screen switch.
 */
package com.pierfrancescosoffritti.shuffly.presentation.videoPlayer;

import android.app.Activity;

import com.pierfrancescosoffritti.shuffly.presentation.presenters.PlayerPresenter;

public abstract class VideoPlayerBase implements PlayerPresenter.PlayerView {

    public interface ActivityHost {
        void setFullScreenMode(boolean enabled);
        Activity getActivity();
    }

}
