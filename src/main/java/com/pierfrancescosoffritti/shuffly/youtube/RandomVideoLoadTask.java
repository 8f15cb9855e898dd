package com.pierfrancescosoffritti.shuffly.youtube;

import a.c_2;
import a.h_2;

import java.util.List;

/**
 * It wraps one loader, so every run shares that loader's page token.
 */
final class RandomVideoLoadTask implements c_2.a_2 {

	private final RandomVideoLoader loader;

	private RandomVideoLoadTask(RandomVideoLoader loader) {
		this.loader = loader;
	}

	public static c_2.a_2 create(RandomVideoLoader loader) {
		return new RandomVideoLoadTask(loader);
	}

	@Override
	public void a(Object callback) {
		//noinspection unchecked
		loader.loadRandomVideos((h_2<List<String[]>>)callback);
	}
}
