/*
 * A shared RxJava OnSubscribe whose call() casts each subscriber, unchecked, to a Subscriber of
 * VideoCategory lists and passes it to PlaylistFetcher.requestPlaylists.
 */
package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

import com.google.api.services.youtube.model.VideoCategory;

import java.util.List;

final class PlaylistFetchTask implements Observable.OnSubscribe {

	private final static PlaylistFetchTask INSTANCE = new PlaylistFetchTask();

	private PlaylistFetchTask() {}

	public static Observable.OnSubscribe getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object callback) {
		//noinspection unchecked
		PlaylistFetcher.requestPlaylists((Subscriber<List<VideoCategory>>)callback);
	}
}
