/*
 * Carries one video id into VideoFetcher.requestVideoThumbnail. Each subscription to the
 * Observable built from it sends a fresh thumbnail request and forwards the subscriber as
 * callback.
 */
package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

import com.google.api.services.youtube.model.Video;

final class VideoThumbnailFetchTask implements Observable.OnSubscribe {

	private final String videoId;

	private VideoThumbnailFetchTask(String videoId) {
		this.videoId = videoId;
	}

	public static Observable.OnSubscribe create(String videoId) {
		return new VideoThumbnailFetchTask(videoId);
	}

	@Override
	public void call(Object callback) {
		//noinspection unchecked
		VideoFetcher.requestVideoThumbnail(videoId, (Subscriber<Video>)callback);
	}
}
