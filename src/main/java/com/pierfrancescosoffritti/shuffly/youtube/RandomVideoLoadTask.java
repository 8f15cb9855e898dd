/*
 * Binds one RandomVideoLoader to an RxJava OnSubscribe, so each subscription runs that loader's
 * loadRandomVideos. Repeated subscriptions share the loader and its page-token state.
 */
package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

import java.util.List;

final class RandomVideoLoadTask implements Observable.OnSubscribe {

	private final RandomVideoLoader loader;

	private RandomVideoLoadTask(RandomVideoLoader loader) {
		this.loader = loader;
	}

	public static Observable.OnSubscribe create(RandomVideoLoader loader) {
		return new RandomVideoLoadTask(loader);
	}

	@Override
	public void call(Object callback) {
		//noinspection unchecked
		loader.loadRandomVideos((Subscriber<List<String[]>>)callback);
	}
}
