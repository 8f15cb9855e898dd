package com.pierfrancescosoffritti.shuffly.youtube;

import a.c_2;
import a.h_2;

import com.google.a.b.a.a.b_2;

/**
 * A new instance is built per call, since each one carries its own channel id.
 */
final class ChannelByIdFetchTask implements c_2.a_2 {

	private final String channelId;

	private ChannelByIdFetchTask(String channelId) {
		this.channelId = channelId;
	}

	public static c_2.a_2 create(String channel) {
		return new ChannelByIdFetchTask(channel);
	}

	@Override
	public void a(Object callback) {
		//noinspection unchecked
		ChannelFetcher.requestChannel(channelId, (h_2<b_2>)callback);
	}
}
