package com.pierfrancescosoffritti.shuffly.youtube;

import a.c_2;
import a.h_2;

import com.google.a.b.a.a.an;

/**
 * It is built per call because it holds the video id for requestVideoFull.
 */
final class VideoFullFetchTask implements c_2.a_2 {

	private final String videoId;

	private VideoFullFetchTask(String videoId) {
		this.videoId = videoId;
	}

	public static c_2.a_2 create(String videoId) {
		return new VideoFullFetchTask(videoId);
	}

	@Override
	public void a(Object callback) {
		//noinspection unchecked
		VideoFetcher.requestVideoFull(videoId, (h_2<an>)callback);
	}
}
