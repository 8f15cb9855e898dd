// Stand-in for the player library's AbstractYouTubeListener (com.pierfrancescosoffritti.youtubeplayer),
// which is not served. It replaces the library's listener base: every callback of the IFrame player
// API that the app overrides, with empty bodies.
package com.pierfrancescosoffritti.youtubeplayer;

public abstract class AbstractYouTubeListener {

    public void onReady() {}

    /** IFrame player states: -1 unstarted, 0 ended, 1 playing, 2 paused, 3 buffering, 5 cued. */
    public void onStateChange(int state) {}

    public void onPlaybackQualityChange(int quality) {}

    public void onPlaybackRateChange(double rate) {}

    public void onError(int error) {}

    public void onApiChange() {}

    public void onCurrentSecond(float second) {}

    public void onVideoDuration(float duration) {}

    public void onLog(String log) {}

    public void onVideoId(String videoId) {}

    public void onVideoTitle(String videoTitle) {}
}
