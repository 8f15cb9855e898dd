/*
 * Wraps one video id in an RxJava OnSubscribe, so each subscription calls
 * VideoRatingFetcher.requestRating for that id with the subscriber as callback.
 */
package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

final class VideoRatingGetTask implements Observable.OnSubscribe {

	private final String videoId;

	private VideoRatingGetTask(String videoId) {
		this.videoId = videoId;
	}

	public static Observable.OnSubscribe create(String videoId) {
		return new VideoRatingGetTask(videoId);
	}

	@Override
	public void call(Object callback) {
		//noinspection unchecked
		VideoRatingFetcher.requestRating(videoId, (Subscriber<String>)callback);
	}
}
