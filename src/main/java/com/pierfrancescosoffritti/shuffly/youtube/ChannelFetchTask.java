/*
 * A single shared RxJava OnSubscribe for the authorized user's own channel. Every subscription to
 * it calls ChannelFetcher.requestOwnChannel with the subscriber as callback.
 */
package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

import com.google.api.services.youtube.model.Channel;

final class ChannelFetchTask implements Observable.OnSubscribe {

	private final static ChannelFetchTask INSTANCE = new ChannelFetchTask();

	private ChannelFetchTask() {}

	public static Observable.OnSubscribe getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object callback) {
		//noinspection unchecked
		ChannelFetcher.requestOwnChannel((Subscriber<Channel>)callback);
	}
}
