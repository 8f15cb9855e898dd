// Stand-in for the player library's YouTubePlayerView (com.pierfrancescosoffritti.youtubeplayer), which is
// not served and plays videos in a WebView with the IFrame API. This one plays nothing: it keeps the cued
// video and the player state, and reports them to its listener as the real player does (ready after
// initialize, cued after cueVideo, playing after playVideo, paused after pauseVideo, ended after
// endVideo, which stands for a video reaching its end). It also keeps the full-screen state and the
// custom right action, shown as a button.
package com.pierfrancescosoffritti.youtubeplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerView extends FrameLayout {

    public static final int ENDED = 0, PLAYING = 1, PAUSED = 2, CUED = 5, UNSTARTED = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<>();
    private final TextView titleView;
    private final ImageView customActionRight;

    private AbstractYouTubeListener listener;
    private boolean fullScreen;
    private boolean networkAvailable = true;
    private String videoId;
    private int state = UNSTARTED;
    private int normalHeight;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xff000000);
        titleView = new TextView(context);
        titleView.setTextColor(0xffffffff);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        customActionRight = new ImageView(context);
        customActionRight.setVisibility(GONE);
        addView(customActionRight, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** The player reports ready once the looper runs; the flag (watch the network itself) is kept by the app off. */
    public void initialize(final AbstractYouTubeListener listener, boolean handleNetworkEvents) {
        // handleNetworkEvents is ignored here, whereas the library registers its own network
        // listener when it is true.
        this.listener = listener;
        handler.post(new Runnable() {
            @Override public void run() {
                if (YouTubePlayerView.this.listener != null) YouTubePlayerView.this.listener.onReady();
            }
        });
    }

    public void cueVideo(String videoId, float startSeconds) {
        // startSeconds is ignored, unlike the IFrame player, which starts the cued video from that
        // second.
        this.videoId = videoId;
        // The title shows the video id, where the library's player shows the video's own title.
        titleView.setText(videoId);
        if (listener != null) listener.onVideoId(videoId);
        report(CUED);
    }

    public void playVideo() {
        // PLAYING is reported at once and on the caller's thread, with no buffering state first,
        // whereas the IFrame player reports state changes later from its page.
        if (videoId != null && networkAvailable) report(PLAYING);
    }

    public void pauseVideo() {
        if (state == PLAYING) report(PAUSED);
    }

    /** Stand-in only: the playing video reaches its end. */
    public void endVideo() {
        if (state == PLAYING) report(ENDED);
    }

    public String getVideoId() {
        return videoId;
    }

    public int getState() {
        return state;
    }

    private void report(int newState) {
        state = newState;
        if (listener != null) listener.onStateChange(newState);
    }

    public void showTitle(boolean show) {
        titleView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setCustomActionRight(Drawable icon, View.OnClickListener clickListener) {
        customActionRight.setImageDrawable(icon);
        customActionRight.setOnClickListener(clickListener);
        customActionRight.setVisibility(clickListener != null ? VISIBLE : GONE);
    }

    public View getCustomActionRight() {
        return customActionRight;
    }

    public void addFullScreenListener(YouTubePlayerFullScreenListener fullScreenListener) {
        fullScreenListeners.add(fullScreenListener);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreen() {
        if (fullScreen) return;
        fullScreen = true;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            normalHeight = params.height;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
        for (YouTubePlayerFullScreenListener l : new ArrayList<>(fullScreenListeners)) l.onYouTubePlayerEnterFullScreen();
    }

    public void exitFullScreen() {
        if (!fullScreen) return;
        fullScreen = false;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = normalHeight;
            setLayoutParams(params);
        }
        for (YouTubePlayerFullScreenListener l : new ArrayList<>(fullScreenListeners)) l.onYouTubePlayerExitFullScreen();
    }

    public void onNetworkAvailable() {
        networkAvailable = true;
    }

    public void onNetworkUnavailable() {
        networkAvailable = false;
    }

    /** After this the view reports nothing more. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        fullScreenListeners.clear();
    }
}
