/*
 * Reads and sets the authorized user's rating of a video, as Observables of the rating string.
 * fetchRating and updateRating wrap tasks that call back into requestRating and
 * requestRatingUpdate. Both use the authorized client and report any failure to AuthHelper before
 * passing it to the subscriber's onError.
 */
package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

import com.google.api.services.youtube.model.VideoGetRatingResponse;
import com.google.api.services.youtube.model.VideoRating;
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
			com.google.api.services.youtube.YouTube.Videos.GetRating request = ServiceFactory.buildAuthorizedClient().videos().getRating(videoId);
			// Only the rating field of each item is kept in the response.
			request.setFields("items/rating");

			VideoGetRatingResponse response = request.execute();
			// Only the first item's rating is read; an empty list throws and reaches callback.onError.
			VideoRating rating = response.getItems().get(0);

			callback.onNext(rating.getRating());
			callback.onCompleted();
		} catch (Exception e) {
			AuthHelper.getInstance().reportError(e);
			callback.onError(e);
		}
	}

	/**
	 * This emits newRating itself once execute() returns, not a value read back from the server.
	 */
	static void requestRatingUpdate(final String videoId, final String newRating, final Subscriber<String> callback) {
		try {
			// The result of execute() is not read: success is judged only by the call not
			// throwing.
			ServiceFactory.buildAuthorizedClient().videos().rate(videoId, newRating).execute();

			callback.onNext(newRating);
			callback.onCompleted();
		} catch (Exception e) {
			AuthHelper.getInstance().reportError(e);
			callback.onError(e);
		}
	}
}
