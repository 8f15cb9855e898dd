/*
 * Creates a new YouTube client on every call through one private build method; clients differ only
 * in their request initializer. buildClient and getService pass none, and buildAuthorizedClient
 * passes one that sets the Authorization header. Nothing is cached, so every call reads the root
 * URL property again and makes its own NetHttpTransport.
 */
package com.pierfrancescosoffritti.shuffly.network;

import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.pierfrancescosoffritti.shuffly.auth.AuthHelper;

/**
 * Builds the YouTube Data API clients. The root URL is read from the system property
 * {@link #ROOT_URL_PROPERTY} on every build, so a run or a test can point the app at a local
 * server; without it the real service is used.
 */
public class ServiceFactory {

    public static final String ROOT_URL_PROPERTY = "shuffly.youtube.rootUrl";

    private static final String APPLICATION_NAME = "Shuffly";

    private ServiceFactory() {
    }

    /**
     * The plain client: requests carry only the API key the callers set.
     */
    public static YouTube buildClient() {
        return build(null);
    }

    /**
     * The client used by youtube.fetch; the same as {@link #buildClient()}.
     */
    public static YouTube getService() {
        return buildClient();
    }

    /**
     * The client for the signed-in account: every request sends the token of
     * {@link AuthHelper#getToken()} as a Bearer token. The token is read once, when the client is
     * built.
     */
    public static YouTube buildAuthorizedClient() {
        final String token = AuthHelper.getInstance().getToken();
        // The token is captured by the lambda, so a token that changes after this call is not seen
        // until a client is built again.
        return build(request -> request.getHeaders().setAuthorization("Bearer " + token));
    }

    private static YouTube build(HttpRequestInitializer initializer) {
        return new YouTube.Builder(new NetHttpTransport(), JacksonFactory.getDefaultInstance(), initializer)
                .setApplicationName(APPLICATION_NAME)
                .setRootUrl(System.getProperty(ROOT_URL_PROPERTY, YouTube.DEFAULT_ROOT_URL))
                .build();
    }
}
