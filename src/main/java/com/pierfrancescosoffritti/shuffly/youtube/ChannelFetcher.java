/*
 * Fetches YouTube channel data as RxJava Observables. The public factory methods wrap task objects
 * whose call() comes back into the package-private request methods. So each subscription runs one
 * blocking channels().list request and emits a single Channel followed by onCompleted, or emits
 * only an error. The own-channel path uses the authorized client with setMine, while the by-id
 * path uses the plain client with an explicit id.
 */
package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;
import com.pierfrancescosoffritti.shuffly.auth.AuthHelper;

public class ChannelFetcher {

	/**
	 * The returned Observable does nothing until it is subscribed, and each subscription sends a
	 * new request.
	 */
	public static Observable<Channel> fetchOwnChannel() {
		return Observable.create(ChannelFetchTask.getInstance());
	}

	public static Observable<Channel> fetchChannel(String channelId) {
		return Observable.create(ChannelByIdFetchTask.create(channelId));
	}

	/**
	 * This uses the authorized client, and failures also go to AuthHelper before callback.onError.
	 */
	static void requestOwnChannel(final Subscriber<Channel> callback) {
		try {
			com.google.api.services.youtube.YouTube.Channels.List getQuery = ServiceFactory.buildAuthorizedClient().channels().list("snippet, contentDetails");
			// The fields mask keeps only the title, the thumbnails and the likes playlist id, so
			// other parts of the emitted Channel are unset.
			getQuery.setFields("items(snippet(title, thumbnails), contentDetails/relatedPlaylists/likes)")
					.setMine(true);

			ChannelListResponse response = getQuery.execute();
			// An empty item list makes get(0) throw, so an empty result reaches callback.onError as an
			// error.
			Channel channel = response.getItems().get(0);
			callback.onNext(channel);

			callback.onCompleted();
		} catch (Exception e) {
			AuthHelper.getInstance().reportError(e);
			callback.onError(e);
		}
	}

	static void requestChannel(String channelId, Subscriber<Channel> callback) {
		try {
			com.google.api.services.youtube.YouTube.Channels.List getQuery = ServiceFactory.buildClient().channels().list("snippet, contentDetails");
			// Unlike the own-channel query, this mask keeps the whole relatedPlaylists object, not
			// only likes.
			getQuery.setFields("items(snippet(title, thumbnails), contentDetails/relatedPlaylists)")
					.setKey("YOUR_API_KEY")
					.setId(channelId);

			ChannelListResponse response = getQuery.execute();
			// No items, for example from an unknown id, makes get(0) throw, and that exception
			// reaches callback.onError.
			Channel channel = response.getItems().get(0);
			callback.onNext(channel);

			callback.onCompleted();
		} catch (Exception e) {
			callback.onError(e);
		}
	}
}
