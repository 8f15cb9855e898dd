package com.pierfrancescosoffritti.shuffly.youtube;

import a.c_2;
import a.h_2;

import com.google.a.b.a.a.ap;

import java.util.List;

/**
 * It holds no state, so one instance serves every fetchPlaylists call.
 */
final class PlaylistFetchTask implements c_2.a_2 {

	private final static PlaylistFetchTask INSTANCE = new PlaylistFetchTask();

	private PlaylistFetchTask() {}

	public static c_2.a_2 getInstance() {
		return INSTANCE;
	}

	/**
	 * Erasure leaves the list's element type unchecked by this cast.
	 */
	@Override
	public void a(Object callback) {
		//noinspection unchecked
		PlaylistFetcher.requestPlaylists((h_2<List<ap>>)callback);
	}
}
