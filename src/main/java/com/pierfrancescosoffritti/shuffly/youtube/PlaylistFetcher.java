package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

import com.google.a.b.a.a.ap;
import com.google.a.b.a.a.aq;
import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;
import com.pierfrancescosoffritti.shuffly.network.location.LocationManager;

import java.util.List;

public class PlaylistFetcher {

	/**
	 * The shared PlaylistFetchTask hands its callback to requestPlaylists.
	 */
	public static Observable<List<ap>> fetchPlaylists() {
		return Observable.create(PlaylistFetchTask.getInstance());
	}

	static void requestPlaylists(final Subscriber<List<ap>> callback) {
		try {
			com.google.a.b.a.a_2.f.a_3 call = ServiceFactory.buildClient().l().a("snippet");
			call.a("items(id, snippet(title, assignable))")
					.b("YOUR_API_KEY")
					.c(LocationManager.getInstance().getCountry2());

			aq playlists = call.e();
			callback.b(playlists.a());
		} catch (Exception e) {
			callback.a(e);
		} finally {
			// This runs in finally, so callback.b() follows either the list or callback.a(e).
			callback.b();
		}
	}
}
