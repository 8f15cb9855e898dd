package com.pierfrancescosoffritti.shuffly.youtube;

import a.c_2;
import a.h_2;

import com.google.a.b.a.a.b_2;

/**
 * It holds no state, so one shared instance serves every fetchOwnChannel call.
 */
final class ChannelFetchTask implements c_2.a_2 {

	private final static ChannelFetchTask INSTANCE = new ChannelFetchTask();

	private ChannelFetchTask() {}

	public static c_2.a_2 getInstance() {
		return INSTANCE;
	}

	@Override
	public void a(Object callback) {
		//noinspection unchecked
		ChannelFetcher.requestOwnChannel((h_2<b_2>)callback);
	}
}
