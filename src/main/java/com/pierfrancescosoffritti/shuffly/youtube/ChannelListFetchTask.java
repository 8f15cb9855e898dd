package com.pierfrancescosoffritti.shuffly.youtube;

import a.c_2;
import a.h_2;

import com.google.a.b.a.a.r;

import java.util.List;

/**
 * It holds no state, so every fetchChannelSnippets call shares this one instance.
 */
final class ChannelListFetchTask implements c_2.a_2 {

	private final static ChannelListFetchTask INSTANCE = new ChannelListFetchTask();

	private ChannelListFetchTask() {

	}

	public static c_2.a_2 getInstance() {
		return INSTANCE;
	}

	@Override
	public void a(Object callback) {
		//noinspection unchecked
		ChannelListFetcher.requestChannelSnippets((h_2<List<r>>) callback);
	}
}
