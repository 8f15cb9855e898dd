/*
 * Exposes the YouTube i18nRegions list as an Observable. fetchChannelSnippets wraps the shared
 * ChannelListFetchTask, whose call() runs requestChannelSnippets once per subscription.
 */
package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

import com.google.api.services.youtube.model.I18nRegion;
import com.google.api.services.youtube.model.I18nRegionListResponse;
import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;

import java.util.List;

public class ChannelListFetcher {

	public static Observable<List<I18nRegion>> fetchChannelSnippets() {
		return Observable.create(ChannelListFetchTask.getInstance());
	}

	/**
	 * The whole snippet list arrives in one callback.onNext call, followed by callback.onCompleted(),
	 * or the error alone.
	 */
	static void requestChannelSnippets(final Subscriber<List<I18nRegion>> callback) {
		try {
			// Uses the plain client rather than the authorized one, and unlike the own-channel
			// path, errors do not go to AuthHelper.
			com.google.api.services.youtube.YouTube.I18nRegions.List getQuery = ServiceFactory.buildClient().i18nRegions().list("snippet");
			// The mask keeps only each item's snippet, so ids and other item fields are unset in
			// the emitted regions.
			getQuery.setFields("items/snippet")
					.setKey("YOUR_API_KEY");

			I18nRegionListResponse response = getQuery.execute();
			List<I18nRegion> snippets = response.getItems();
			callback.onNext(snippets);
			callback.onCompleted();
		} catch (Exception e) {
			callback.onError(e);
		}
	}
}
