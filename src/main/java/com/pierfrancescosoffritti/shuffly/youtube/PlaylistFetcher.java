/*
 * Loads the YouTube video categories for the current country as an Observable. fetchPlaylists
 * wraps PlaylistFetchTask, which runs requestPlaylists once per subscription.
 */
package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

import com.google.api.services.youtube.model.VideoCategory;
import com.google.api.services.youtube.model.VideoCategoryListResponse;
import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;
import com.pierfrancescosoffritti.shuffly.network.location.LocationManager;

import java.util.List;

public class PlaylistFetcher {

	public static Observable<List<VideoCategory>> fetchPlaylists() {
		return Observable.create(PlaylistFetchTask.getInstance());
	}

	static void requestPlaylists(final Subscriber<List<VideoCategory>> callback) {
		try {
			com.google.api.services.youtube.YouTube.VideoCategories.List call = ServiceFactory.buildClient().videoCategories().list("snippet");
			call.setFields("items(id, snippet(title, assignable))")
					.setKey("YOUR_API_KEY")
					.setRegionCode(LocationManager.getInstance().getCountry());

			VideoCategoryListResponse playlists = call.execute();
			// All categories go out in one onNext. Each carries only the id, title and assignable
			// flag allowed by the fields mask.
			callback.onNext(playlists.getItems());
			callback.onCompleted();
		} catch (Exception e) {
			callback.onError(e);
		}
	}
}
