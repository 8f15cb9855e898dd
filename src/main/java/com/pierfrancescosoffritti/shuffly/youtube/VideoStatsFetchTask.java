/*
 * An RxJava OnSubscribe bound to one id: each subscription calls VideoFetcher.requestVideoStats
 * with that id and the subscriber, cast unchecked to a Subscriber of Channel.
 */
package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

import com.google.api.services.youtube.model.Channel;

final class VideoStatsFetchTask implements Observable.OnSubscribe {

	private final String videoId;

	private VideoStatsFetchTask(String videoId) {
		this.videoId = videoId;
	}

	public static Observable.OnSubscribe create(String videoId) {
		return new VideoStatsFetchTask(videoId);
	}

	@Override
	public void call(Object callback) {
		//noinspection unchecked
		VideoFetcher.requestVideoStats(videoId, (Subscriber<Channel>)callback);
	}
}
