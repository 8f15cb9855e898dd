package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

import com.google.a.b.a.a.an;
import com.google.a.b.a.a.aw;
import com.google.a.b.a.a.b_2;
import com.google.a.b.a.a.i;
import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;

public class VideoFetcher {

	public static Observable<an> fetchVideoFull(String videoId) {
		return Observable.create(VideoFullFetchTask.create(videoId));
	}

	public static Observable<an> fetchVideoThumbnail(String videoId) {
		return Observable.create(VideoThumbnailFetchTask.create(videoId));
	}

	public static Observable<b_2> fetchVideoStats(String videoId) {
		return Observable.create(VideoStatsFetchTask.create(videoId));
	}

	/**
	 * This is built on the same h() query as ChannelFetcher, so the result is typed b_2 with
	 * snippet and statistics.
	 */
	static void requestVideoStats(String videoId, final Subscriber<b_2> callback) {
		try {
			com.google.a.b.a.a_2.b_2.a_3 getQuery = ServiceFactory.buildClient().h().a("snippet, statistics");
			getQuery.a("items(snippet(description, thumbnails(default/url, medium/url, high/url, standard/url, maxres/url), publishedAt), statistics)")
					.b("YOUR_API_KEY")
					.c(videoId);

			i response = getQuery.e();
			// An empty item list throws at get(0) and is reported through callback.a.
			b_2 channel = response.a().get(0);
			callback.b(channel);
		} catch (Exception e) {
			callback.a(e);
		} finally {
			callback.b();
		}
	}

	/**
	 * This is the same video query as requestVideoFull, but it asks only for id and snippet data.
	 */
	static void requestVideoThumbnail(String videoId, Subscriber<an> callback) {
		try {
			com.google.a.b.a.a_2.g.b_2 getQuery = ServiceFactory.buildClient().m().b("snippet");
			getQuery.a("items(id, snippet(title, thumbnails(default/url, medium/url, high/url, standard/url, maxres/url)))")
					.b("YOUR_API_KEY")
					.f(videoId);

			aw response = getQuery.e();
			an video = response.a().get(0);
			callback.b(video);
		} catch (Exception e) {
			callback.a(e);
		} finally {
			callback.b();
		}
	}
	/**
	 * Any exception goes to callback.a, and callback.b() in finally runs on every path.
	 */
	static void requestVideoFull(String videoId, Subscriber<an> callback) {
		try {
			com.google.a.b.a.a_2.g.b_2 request = ServiceFactory.buildClient().m().b("snippet, statistics");
			request.a("items(id,snippet(publishedAt, title, description, thumbnails(default/url, medium/url, high/url, standard/url, maxres/url), channelTitle), statistics(viewCount,likeCount,dislikeCount,commentCount))")
					.b("YOUR_API_KEY")
					.f(videoId);

			aw response = request.e();
			an video = response.a().get(0);

			callback.b(video);
		} catch(Exception e) {
			callback.a(e);
		} finally {
			callback.b();
		}
	}
}
