/*
 * Adapts a lookup of one channel by id to an RxJava OnSubscribe: each subscription calls
 * ChannelFetcher.requestChannel with the id fixed at creation and passes the subscriber on as its
 * callback.
 */
package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Observable;
import rx.Subscriber;

import com.google.api.services.youtube.model.Channel;

final class ChannelByIdFetchTask implements Observable.OnSubscribe {

	private final String channelId;

	private ChannelByIdFetchTask(String channelId) {
		this.channelId = channelId;
	}

	public static Observable.OnSubscribe create(String channel) {
		return new ChannelByIdFetchTask(channel);
	}

	@Override
	public void call(Object callback) {
		//noinspection unchecked
		ChannelFetcher.requestChannel(channelId, (Subscriber<Channel>)callback);
	}
}
