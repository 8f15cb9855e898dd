/*
 * Kinds of library content; channel playlists are added as CHANNELS.
 */
package com.pierfrancescosoffritti.shuffly.presentation.channelselection;

public enum ContentType {
    YOUTUBE, CATEGORY, CHANNELS
}
