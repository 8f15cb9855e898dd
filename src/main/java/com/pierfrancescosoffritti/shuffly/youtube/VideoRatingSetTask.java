package com.pierfrancescosoffritti.shuffly.youtube;

import a.c_2;
import a.h_2;

/**
 * It carries both the video id and the rating to send, and is built fresh for each updateRating
 * call.
 */
final class VideoRatingSetTask implements c_2.a_2 {

	private final String videoId;
	private final String rating;

	private VideoRatingSetTask(String videoId, String rating) {
		this.videoId = videoId;
		this.rating = rating;
	}

	public static c_2.a_2 create(String videoId, String rating) {
		return new VideoRatingSetTask(videoId, rating);
	}

	@Override
	public void a(Object callback) {
		//noinspection unchecked
		VideoRatingFetcher.requestRatingUpdate(videoId, rating, (h_2<String>)callback);
	}
}
