package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

import com.google.a.b.a.a.av;
import com.google.a.b.a.a.be;
import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;
import com.pierfrancescosoffritti.shuffly.auth.AuthHelper;

public class VideoRatingFetcher {

	public static Observable<String> fetchRating(String videoId) {
		return Observable.create(VideoRatingGetTask.create(videoId));
	}

	public static Observable<String> updateRating(String videoId, String newRating) {
		return Observable.create(VideoRatingSetTask.create(videoId, newRating));
	}

	static void requestRating(String videoId, final Subscriber<String> callback) {
		try {
			com.google.a.b.a.a_2.g.a_3 request = ServiceFactory.buildAuthorizedClient().m().a(videoId);
			request.a("items/rating");

			av response = request.e();
			// Only the first item's rating is read; an empty list throws and reaches callback.a.
			be rating = response.a().get(0);

			callback.b(rating.a());
		} catch (Exception e) {
			AuthHelper.getInstance().reportError(e);
			callback.onError(e);
		} finally {
			callback.onCompleted();
		}
	}

	/**
	 * This emits newRating itself once e() returns, not a value read back from the server.
	 */
	static void requestRatingUpdate(final String videoId, final String newRating, final Subscriber<String> callback) {
		try {
			ServiceFactory.buildAuthorizedClient().m().a(videoId, newRating).e();

			callback.onNext(newRating);
		} catch (Exception e) {
			// Rating calls use the authorized client, so failures also go to AuthHelper.
			AuthHelper.getInstance().reportError(e);
			callback.onError(e);
		} finally {
			callback.onCompleted();
		}
	}
}
