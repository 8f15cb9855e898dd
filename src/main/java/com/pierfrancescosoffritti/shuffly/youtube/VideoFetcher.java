/*
 * Fetches data for a single video id through three Observables. Each wraps a task whose call()
 * comes back into one of the package-private request methods. Each request method builds the plain
 * client, narrows the response with a fields mask, runs one blocking list call, and emits the
 * first item followed by onCompleted. Any exception, including an empty item list, goes to onError
 * instead.
 */
package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;

public class VideoFetcher {

	public static Observable<Video> fetchVideoFull(String videoId) {
		return Observable.create(VideoFullFetchTask.create(videoId));
	}

	/**
	 * This is lighter than fetchVideoFull: only the id, title and thumbnail URLs are requested.
	 */
	public static Observable<Video> fetchVideoThumbnail(String videoId) {
		return Observable.create(VideoThumbnailFetchTask.create(videoId));
	}

	public static Observable<Channel> fetchVideoStats(String videoId) {
		return Observable.create(VideoStatsFetchTask.create(videoId));
	}

	/**
	 * This is built on the same channels().list() query as ChannelFetcher, so the result is typed Channel with
	 * snippet and statistics.
	 */
	static void requestVideoStats(String videoId, final Subscriber<Channel> callback) {
		try {
			com.google.api.services.youtube.YouTube.Channels.List getQuery = ServiceFactory.buildClient().channels().list("snippet, statistics");
			// Thumbnails are narrowed to their url, for each size from default to maxres.
			// Statistics are kept whole.
			getQuery.setFields("items(snippet(description, thumbnails(default/url, medium/url, high/url, standard/url, maxres/url), publishedAt), statistics)")
					.setKey("YOUR_API_KEY")
					.setId(videoId);

			ChannelListResponse response = getQuery.execute();
			// An empty item list throws at get(0) and is reported through callback.onError.
			Channel channel = response.getItems().get(0);
			callback.onNext(channel);
			callback.onCompleted();
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	static void requestVideoThumbnail(String videoId, Subscriber<Video> callback) {
		try {
			com.google.api.services.youtube.YouTube.Videos.List getQuery = ServiceFactory.buildClient().videos().list("snippet");
			getQuery.setFields("items(id, snippet(title, thumbnails(default/url, medium/url, high/url, standard/url, maxres/url)))")
					.setKey("YOUR_API_KEY")
					.setId(videoId);

			VideoListResponse response = getQuery.execute();
			// With no matching video, get(0) throws and the subscriber gets onError, never onNext.
			Video video = response.getItems().get(0);
			callback.onNext(video);
			callback.onCompleted();
		} catch (Exception e) {
			callback.onError(e);
		}
	}
	/**
	 * Any exception goes to callback.onError, in place of callback.onCompleted().
	 */
	static void requestVideoFull(String videoId, Subscriber<Video> callback) {
		try {
			com.google.api.services.youtube.YouTube.Videos.List request = ServiceFactory.buildClient().videos().list("snippet, statistics");
			// Statistics are narrowed to four counts, so other statistics fields stay unset on the
			// emitted Video.
			request.setFields("items(id,snippet(publishedAt, title, description, thumbnails(default/url, medium/url, high/url, standard/url, maxres/url), channelTitle), statistics(viewCount,likeCount,dislikeCount,commentCount))")
					.setKey("YOUR_API_KEY")
					.setId(videoId);

			VideoListResponse response = request.execute();
			// Only the first item is used. An empty list throws here, so callback.onCompleted is
			// skipped and callback.onError runs.
			Video video = response.getItems().get(0);

			callback.onNext(video);
			callback.onCompleted();
		} catch(Exception e) {
			callback.onError(e);
		}
	}
}
