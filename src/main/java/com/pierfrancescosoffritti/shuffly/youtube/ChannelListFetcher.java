package com.pierfrancescosoffritti.shuffly.youtube;

import a.c_2;
import a.h_2;

import com.google.a.b.a.a.r;
import com.google.a.b.a.a.s;
import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;

import java.util.List;

public class ChannelListFetcher {

	public static c_2<List<r>> fetchChannelSnippets() {
		return c_2.a(ChannelListFetchTask.getInstance());
	}

	/**
	 * The whole snippet list arrives in one callback.b call, and callback.b() in finally follows
	 * either it or the error.
	 */
	static void requestChannelSnippets(final h_2<List<r>> callback) {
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
