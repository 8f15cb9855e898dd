package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

import com.google.a.b.a.a.b_2;

/**
 * It holds no state, so one shared instance serves every fetchOwnChannel call.
 */
final class ChannelFetchTask implements Observable.OnSubscribe {

	private final static ChannelFetchTask INSTANCE = new ChannelFetchTask();

	private ChannelFetchTask() {}

	public static Observable.OnSubscribe getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object callback) {
		//noinspection unchecked
		ChannelFetcher.requestOwnChannel((Subscriber<b_2>)callback);
	}
}
