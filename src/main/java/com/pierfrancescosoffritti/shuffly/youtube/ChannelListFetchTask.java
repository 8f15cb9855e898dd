/*
 * A single shared RxJava OnSubscribe that hands each subscriber to
 * ChannelListFetcher.requestChannelSnippets. The cast to a Subscriber of List<I18nRegion> is
 * unchecked.
 */
package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

import com.google.api.services.youtube.model.I18nRegion;

import java.util.List;

final class ChannelListFetchTask implements Observable.OnSubscribe {

	private final static ChannelListFetchTask INSTANCE = new ChannelListFetchTask();

	private ChannelListFetchTask() {

	}

	public static Observable.OnSubscribe getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object callback) {
		//noinspection unchecked
		ChannelListFetcher.requestChannelSnippets((Subscriber<List<I18nRegion>>) callback);
	}
}
