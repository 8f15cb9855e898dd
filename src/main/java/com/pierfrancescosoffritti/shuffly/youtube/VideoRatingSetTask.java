/*
 * Holds a video id and the rating to apply. Each subscription calls
 * VideoRatingFetcher.requestRatingUpdate with both, so subscribing twice sends the rating request
 * twice.
 */
package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

final class VideoRatingSetTask implements Observable.OnSubscribe {

	private final String videoId;
	private final String rating;

	private VideoRatingSetTask(String videoId, String rating) {
		this.videoId = videoId;
		this.rating = rating;
	}

	public static Observable.OnSubscribe create(String videoId, String rating) {
		return new VideoRatingSetTask(videoId, rating);
	}

	@Override
	public void call(Object callback) {
		//noinspection unchecked
		VideoRatingFetcher.requestRatingUpdate(videoId, rating, (Subscriber<String>)callback);
	}
}
