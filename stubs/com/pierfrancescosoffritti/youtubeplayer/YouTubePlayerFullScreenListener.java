// Stand-in for the player library's YouTubePlayerFullScreenListener (com.pierfrancescosoffritti.youtubeplayer),
// which is not served: told when the player enters or leaves full screen.
package com.pierfrancescosoffritti.youtubeplayer;

public interface YouTubePlayerFullScreenListener {
    void onYouTubePlayerEnterFullScreen();
    void onYouTubePlayerExitFullScreen();
}
