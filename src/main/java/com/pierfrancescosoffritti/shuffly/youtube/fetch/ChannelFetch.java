package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import rx.Observable;
import rx.Subscriber;

import com.google.a.b.a.a.ah;
import com.google.a.b.a.a.ai;

import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;
import com.pierfrancescosoffritti.shuffly.network.location.LocationManager;

import java.util.List;

/**
 * Object responsible for searching through Youtube Channels.
 */
public class ChannelFetch {

    private final String channelId;
    /**
     * Null until the first run and again after the last page. It is kept per instance so each run
     * continues from it.
     */
    private String nextPageToken;

    public ChannelFetch(String channelId) {
        this.channelId = channelId;
        nextPageToken = null;
    }

    /**
     * Fetches exactly one page per run, starting at the stored token, and stores the token for the
     * next one. Items are passed on without conversion.
     */
    final void fetchChannel(Subscriber<? super List<ai>> callback) {
        try {
            com.google.a.b.a.a_2.e.a_3 request = ServiceFactory.getService().k().a("snippet");
            request.a("items(id/channelId,snippet/title, snippet/thumbnails), nextPageToken")
                    .b("YOUR_API_KEY")
                    .f(channelId)
                    .i("channel")
                    .c(nextPageToken)
                    .g(LocationManager.getInstance().getCountry2())
                    .a(LocationManager.getInstance().getTimeout());

            ah response = request.e();
            nextPageToken = response.e();

            callback.b(response.a());
        } catch (Exception e) {
            callback.onError(e);
        } finally {
            // Reached on both paths, including when the request fails and the token stays
            // unchanged.
            callback.onCompleted();
        }
    }

    public Observable<List<ai>> observe() {
        return Observable.create(ChannelFetchCallback.create(this));
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public String getChannelId() {
        return channelId;
    }
}
