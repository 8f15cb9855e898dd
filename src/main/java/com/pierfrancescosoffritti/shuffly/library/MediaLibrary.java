/*
 * Single shared owner of the video queue, the content loader, the search state, the channel list
 * and two video lists, all created once when the class is loaded. Creating it also starts the
 * asynchronous loads in ChannelManager and in both VideoList objects. The four-argument addContent
 * announces a new content source, points the loader at it and stores the query, then returns the
 * loader; the three-argument one pushes video details into both lists.
 */
package com.pierfrancescosoffritti.shuffly.library;

import com.pierfrancescosoffritti.shuffly.events.PayloadEvents;
import com.pierfrancescosoffritti.shuffly.prefs.VideoQueryPreferences;
import com.pierfrancescosoffritti.shuffly.presentation.channelselection.ContentType;
import com.pierfrancescosoffritti.shuffly.network.location.LocationLoader;
import com.pierfrancescosoffritti.shuffly.youtube.fetch.PagedFetch;

public class MediaLibrary {
    private static MediaLibrary instance = new MediaLibrary();

    private final VideoQueue queue;
    private final LocationLoader contentStore;
    private final SearchState searchState;
    private final ChannelManager channels;

    private final VideoList videoList;
    private final VideoList cappedVideoList;

    private MediaLibrary() {
        queue = new VideoQueue();
        contentStore = new LocationLoader();
        searchState = new SearchState();
        channels = new ChannelManager();
        // videoList uses list type 0 and cappedVideoList type 1, which pick their stored rows and
        // their add rules in VideoList.
        videoList = new VideoList(0);
        cappedVideoList = new VideoList(1);
    }

    public static MediaLibrary getInstance() {
        return instance;
    }

    public LocationLoader addContent(String locationName, Object contentIcon, ContentType locationType, PagedFetch contentSource) {
        // Any icon other than an Integer or a String, a Long or null for example, throws before
        // anything is posted or saved.
        if(!(contentIcon instanceof Integer) && !(contentIcon instanceof String))
            throw new IllegalArgumentException("!(contentIcon instanceof Integer) && !(contentIcon instanceof String)");

        PayloadEvents.getInstance().post(new PayloadEvents.PayloadEvent(locationName, contentIcon, locationType));
        contentStore.setSource(contentSource);
        VideoQueryPreferences.getInstance().saveQuery(locationName, contentIcon, locationType, contentSource);

        return contentStore;
    }

    public void addContent(String videoId, String title, String imgUrl) {
        // Only entries already in each list are changed; an unknown videoId leaves both lists
        // untouched.
        videoList.updateVideo(videoId, title, imgUrl);
        cappedVideoList.updateVideo(videoId, title, imgUrl);
    }

    public SearchState getSearchState() {
        return searchState;
    }

    public VideoQueue getQueue() {
        return queue;
    }

    public LocationLoader getContentStore() {
        return contentStore;
    }

    public ChannelManager getChannels() {
        return channels;
    }

    public VideoList getVideoList() {
        return videoList;
    }

    public VideoList getCappedVideoList() {
        return cappedVideoList;
    }
}
