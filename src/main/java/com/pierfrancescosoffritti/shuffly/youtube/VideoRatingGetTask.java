package com.pierfrancescosoffritti.shuffly.youtube;

import a.c_2;
import a.h_2;

/**
 * It holds the video id, so each fetchRating call makes a new instance.
 */
final class VideoRatingGetTask implements c_2.a_2 {

	private final String videoId;

	private VideoRatingGetTask(String videoId) {
		this.videoId = videoId;
	}

	public static c_2.a_2 create(String videoId) {
		return new VideoRatingGetTask(videoId);
	}

	@Override
	public void a(Object callback) {
		//noinspection unchecked
		VideoRatingFetcher.requestRating(videoId, (h_2<String>)callback);
	}
}
