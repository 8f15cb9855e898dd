/*
 * Binds a YouTubePlayerView found in a parent view to a PlayerPresenter, acting as the presenter's
 * view by forwarding play, pause, cue and network calls to the player and showing messages as a
 * snackbar. Entering full screen hides the FullscreenController, shows the title and adds a
 * shuffle action; leaving reverses this. The shuffle action needs the pro_version purchase:
 * without it, a buy dialog opens and full screen is exited unless the activity is in multi-window
 * mode. Every Activity access goes through the ActivityHost.
 */
package com.pierfrancescosoffritti.shuffly.presentation.videoPlayer;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.support.design.widget.Snackbar;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.events.PlaylistEvents;
import com.pierfrancescosoffritti.shuffly.presentation.mainActivity.MainActivity;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.PlayerPresenter;
import com.pierfrancescosoffritti.shuffly.support.BillingManager;
import com.pierfrancescosoffritti.shuffly.support.util.FullscreenController;
import com.pierfrancescosoffritti.shuffly.utils.SnackbarHelper;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

public class YouTubePlayerHolder extends VideoPlayerBase {

    private PlayerPresenter presenter;
    final YouTubePlayerView playerView;
    final VideoPlayerBase.ActivityHost host;
    final FullscreenController purchaseManager;

    /**
     * Must run after presenter and purchaseManager are set: the state listener gets the presenter
     * here, and the full-screen callbacks use purchaseManager.
     */
    private void initPlayer() {
        playerView.initialize(new YouTubeStateListener(playerView, presenter), false);
        playerView.showTitle(false);
        playerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {

            // Casts the host's Activity to MainActivity, so any other host activity makes this
            // throw ClassCastException when the dialog calls it.
            private void openMainActivity() {
                ((MainActivity) host.getActivity()).requestProPurchase();
            }

            // Click handler for the shuffle action, wired up only while in full screen; with
            // pro_version purchased it just posts a PlaylistRenamed event.
            void onFullScreenButtonClick(View view) {
                if (BillingManager.getInstance().isPurchased("pro_version")) {
                    PlaylistEvents.getInstance().post(new PlaylistEvents.PlaylistRenamed());
                } else {
                    BillingManager.getInstance().showBuyDialog(host.getActivity(), this::openMainActivity);
                    // in multi-window mode the player is left in full screen
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        // isInMultiWindowMode exists only from API 24 (N), hence the version
                        // check; older devices always exit full screen.
                        if (!host.getActivity().isInMultiWindowMode())
                            playerView.exitFullScreen();
                    } else
                        playerView.exitFullScreen();
                }
            }

            @Override
            public void onYouTubePlayerEnterFullScreen() {
                purchaseManager.hide();
                playerView.showTitle(true);
                // getContext here is the holder's own, which returns the host activity.
                playerView.setCustomActionRight(
                        ContextCompat.getDrawable(getContext(), R.drawable.ic_shuffle_36dp),
                        this::onFullScreenButtonClick);
                host.setFullScreenMode(true);
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                purchaseManager.show();
                playerView.showTitle(false);
                // Same icon with a null handler, which drops the click handler set on entering
                // full screen.
                playerView.setCustomActionRight(ContextCompat.getDrawable(getContext(), R.drawable.ic_shuffle_36dp), null);
                host.setFullScreenMode(false);
            }
        });
    }

    public YouTubePlayerHolder(ActivityHost host, View parentView) {
        this.host = host;
        // The parent view must contain R.id.youtube_player_view; otherwise playerView is null and
        // initPlayer fails.
        this.playerView = (YouTubePlayerView) parentView.findViewById(R.id.youtube_player_view);
        this.presenter = new PlayerPresenter(this);

        this.purchaseManager = new FullscreenController(host.getActivity());
        initPlayer();
    }

    @Override
    public void playVideo() {
        playerView.playVideo();
    }

    @Override
    public void showMessage(int stringId) {
        SnackbarHelper.makeSnackbar(host.getActivity().findViewById(R.id.shuffle_fragment_coordinator), stringId, R.color.red, Snackbar.LENGTH_LONG);
    }

    @Override
    public void cueVideo(String videoId) {
        playerView.cueVideo(videoId, 0);
    }

    @Override
    public String getStringRes(int resId) {
        return host.getActivity().getString(resId);
    }

    @Override
    public void pauseVideo() {
        playerView.pauseVideo();
    }

    @Override
    public Context getContext() {
        return host.getActivity();
    }

    @Override
    public void onNetworkAvailable() {
        playerView.onNetworkAvailable();
    }

    @Override
    public void onNetworkUnavailable() {
        playerView.onNetworkUnavailable();
    }

    public boolean isFullScreen() {
        return playerView.isFullScreen();
    }

    public void enterFullScreen() {
        playerView.enterFullScreen();
    }

    public void exitFullScreen() {
        playerView.exitFullScreen();
    }

    public void release() {
        playerView.release();
        presenter.release();
    }
}
