package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

import com.google.a.b.a.a.b_2;
import com.google.a.b.a.a.i;
import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;
import com.pierfrancescosoffritti.shuffly.auth.AuthHelper;

public class ChannelFetcher {

	public static Observable<b_2> fetchOwnChannel() {
		return Observable.create(ChannelFetchTask.getInstance());
	}

	public static Observable<b_2> fetchChannel(String channelId) {
		return Observable.create(ChannelByIdFetchTask.create(channelId));
	}

	/**
	 * This uses the authorized client, and failures also go to AuthHelper before callback.a.
	 */
	static void requestOwnChannel(final Subscriber<b_2> callback) {
		try {
			com.google.a.b.a.a_2.b_2.a_3 getQuery = ServiceFactory.buildAuthorizedClient().h().a("snippet, contentDetails");
			getQuery.a("items(snippet(title, thumbnails), contentDetails/relatedPlaylists/likes)")
					.a(true);

			i response = getQuery.e();
			// An empty item list makes get(0) throw, so an empty result reaches callback.a as an
			// error.
			b_2 channel = response.a().get(0);
			callback.b(channel);

		} catch (Exception e) {
			AuthHelper.getInstance().reportError(e);
			callback.a(e);
		} finally {
			callback.b();
		}
	}

	/**
	 * This uses the plain client, and nothing is passed to AuthHelper on failure.
	 */
	static void requestChannel(String channelId, Subscriber<b_2> callback) {
		try {
			com.google.a.b.a.a_2.b_2.a_3 getQuery = ServiceFactory.buildClient().h().a("snippet, contentDetails");
			getQuery.a("items(snippet(title, thumbnails), contentDetails/relatedPlaylists)")
					.b("YOUR_API_KEY")
					.c(channelId);

			i response = getQuery.e();
			b_2 channel = response.a().get(0);
			callback.b(channel);

		} catch (Exception e) {
			callback.a(e);
		} finally {
			callback.b();
		}
	}
}
