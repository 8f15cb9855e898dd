package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

import com.google.a.b.a.a.r;
import com.google.a.b.a.a.s;
import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;

import java.util.List;

public class ChannelListFetcher {

	public static Observable<List<r>> fetchChannelSnippets() {
		return Observable.create(ChannelListFetchTask.getInstance());
	}

	/**
	 * The whole snippet list arrives in one callback.b call, and callback.b() in finally follows
	 * either it or the error.
	 */
	static void requestChannelSnippets(final Subscriber<List<r>> callback) {
		try {
			com.google.a.b.a.a_2.c.a_3 getQuery = ServiceFactory.buildClient().i().a("snippet");
			getQuery.a("items/snippet")
					.b("YOUR_API_KEY");

			s response = getQuery.e();
			List<r> snippets = response.a();
			callback.b(snippets);
		} catch (Exception e) {
			callback.a(e);
		} finally {
			callback.b();
		}
	}
}
