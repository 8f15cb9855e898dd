package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

import com.google.api.services.youtube.model.Video;

/**
 * It is built per call because it holds the video id for requestVideoFull.
 */
final class VideoFullFetchTask implements Observable.OnSubscribe {

	private final String videoId;

	private VideoFullFetchTask(String videoId) {
		this.videoId = videoId;
	}

	public static Observable.OnSubscribe create(String videoId) {
		return new VideoFullFetchTask(videoId);
	}

	@Override
	public void call(Object callback) {
		//noinspection unchecked
		VideoFetcher.requestVideoFull(videoId, (Subscriber<Video>)callback);
	}
}
