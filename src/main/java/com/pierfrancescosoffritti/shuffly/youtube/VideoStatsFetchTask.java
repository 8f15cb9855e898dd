package com.pierfrancescosoffritti.shuffly.youtube;

import a.c_2;
import a.h_2;

import com.google.a.b.a.a.b_2;

/**
 * It is built per call because it holds the video id for requestVideoStats.
 */
final class VideoStatsFetchTask implements c_2.a_2 {

	private final String videoId;

	private VideoStatsFetchTask(String videoId) {
		this.videoId = videoId;
	}

	public static c_2.a_2 create(String videoId) {
		return new VideoStatsFetchTask(videoId);
	}

	@Override
	public void a(Object callback) {
		//noinspection unchecked
		VideoFetcher.requestVideoStats(videoId, (h_2<b_2>)callback);
	}
}
