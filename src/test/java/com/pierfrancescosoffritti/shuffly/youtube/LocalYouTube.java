package com.pierfrancescosoffritti.shuffly.youtube;

import android.app.Activity;

import com.pierfrancescosoffritti.shuffly.auth.AuthHelper;
import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;
import com.pierfrancescosoffritti.shuffly.network.location.LocationManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import localserver.YouTubeDataServer;

/**
 * Starts the local YouTube server, points ServiceFactory at it and readies AuthHelper as
 * MainActivity does, with the region set to US.
 */
public class LocalYouTube extends ExternalResource {

    public YouTubeDataServer server;
    public Activity activity;

    @Override
    protected void before() throws Throwable {
        server = YouTubeDataServer.start();
        System.setProperty(ServiceFactory.ROOT_URL_PROPERTY, server.rootUrl());
        activity = Robolectric.buildActivity(Activity.class).create().get();
        AuthHelper.getInstance().initialize(activity);
        LocationManager.getInstance().setCountry("US");
    }

    @Override
    protected void after() {
        AuthHelper.getInstance().release();
        System.clearProperty(ServiceFactory.ROOT_URL_PROPERTY);
        server.stop();
    }

    /** The requests to one resource the server received, e.g. "playlistItems". */
    public long count(String resource) {
        return server.requests().stream().filter(r -> r.contains("/youtube/v3/" + resource + "?")).count();
    }
}
