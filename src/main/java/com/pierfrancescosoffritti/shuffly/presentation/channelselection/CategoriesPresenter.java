/*
 * Builds the category list for a CategoriesView and turns a chosen category into library content.
 * onStart queues loadCategories on the NetworkQueue, the fetch runs on the io scheduler, and
 * results return to the main thread. There buildCategoryItems turns assignable categories into
 * sorted SelectionItems, and view.showItems receives them. Each item's callback calls
 * playCategoryVideo for its own category, which logs the choice and commits a region most-popular
 * fetch to the MediaLibrary. iconForCategory is used in both steps, so a category's list entry and
 * its library entry show the same icon.
 */
package com.pierfrancescosoffritti.shuffly.presentation.channelselection;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.google.api.services.youtube.model.VideoCategory;
import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.events.Listeners;
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.network.NetworkQueue;
import com.pierfrancescosoffritti.shuffly.youtube.fetch.RegionMostPopularFetch;
import com.pierfrancescosoffritti.shuffly.youtube.PlaylistFetcher;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;
import com.pierfrancescosoffritti.shuffly.utils.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CategoriesPresenter extends Listeners {

	public interface CategoriesView {

		void showItems(List<SelectionItem<String, Integer>> items);
	}

	private final CategoriesView view;

	public CategoriesPresenter(CategoriesView view) {
		this.view = view;
	}

	/**
	 * @param categoryId
	 * @return
	 * 	the icon for the passed category
	 */
	@DrawableRes
	private int iconForCategory(@NonNull String categoryId) {
		final @DrawableRes
		int iconID;

		// Matches the id string exactly: "10" yields ic_music_36dp, while an id not listed here,
		// such as "3", falls back to ic_categories.
		switch (categoryId) {
			case "1":
				iconID = R.drawable.ic_movie_36dp;
				break;
			case "2":
				iconID = R.drawable.ic_car_36dp;
				break;
			case "10":
				iconID = R.drawable.ic_music_36dp;
				break;
			case "15":
				iconID = R.drawable.ic_pet_36dp;
				break;
			case "17":
				iconID = R.drawable.ic_football_36dp;
				break;
			case "19":
				iconID = R.drawable.ic_earth_36dp;
				break;
			case "20":
				iconID = R.drawable.ic_gamepad_36dp;
				break;
			case "22":
				iconID = R.drawable.ic_people_36dp;
				break;
			case "23":
				iconID = R.drawable.ic_comedy_36dp;
				break;
			case "24":
				iconID = R.drawable.ic_camera_36dp;
				break;
			case "25":
				iconID = R.drawable.ic_news_36dp;
				break;
			case "26":
				iconID = R.drawable.ic_sunglasses_36dp;
				break;
			case "27":
				iconID = R.drawable.ic_education_36dp;
				break;
			case "28":
				iconID = R.drawable.ic_laptop_36dp;
				break;
			default:
				iconID = R.drawable.ic_categories;
		}
		return iconID;
	}

	private List<SelectionItem<String, Integer>> buildCategoryItems(@NonNull List<VideoCategory> categories) {
		// Sized to the input count, since each category adds at most one item.
		final List<SelectionItem<String, Integer>> playlistContentSelectionItems = new ArrayList<>(categories.size());

		for (final VideoCategory playlist : categories) {
			// Categories whose snippet is not assignable are skipped, so the list can be shorter
			// than the input.
			if (playlist.getSnippet().getAssignable())
				playlistContentSelectionItems.add(new SelectionItem<>(null, playlist.getSnippet().getTitle(), iconForCategory(playlist.getId()), android.R.color.transparent, (str, map) -> playCategoryVideo(playlist, str, map), 0, null));
		}

		// Sorting runs after filtering, on the finished list, so the view gets items in
		// compareByTitle order.
		Collections.sort(playlistContentSelectionItems, CategoriesPresenter::compareByTitle);

		return playlistContentSelectionItems;
	}

	/* package */ void playCategoryVideo(@NonNull final VideoCategory category, @NonNull String str, @NonNull Map<String, String> map) {
		AnalyticsTracker.getInstance().logSelectContent("VideoFromCategory");
		// The content gets the same title and icon as its list entry and is committed at once.
		MediaLibrary.getInstance().addContent(category.getSnippet().getTitle(), iconForCategory(category.getId()), ContentType.CATEGORY, new RegionMostPopularFetch(category.getId())).commit();
	}

	static int compareByTitle(SelectionItem<String, Integer> o1, SelectionItem<String, Integer> o2) {
		// Orders items by their getData() values using compareTo.
		return o1.getData().compareTo(o2.getData());
	}

	/* package */ void loadCategories() {
		PlaylistFetcher.fetchPlaylists()
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.map(categories -> buildCategoryItems(categories))
				.subscribe(view::showItems, Throwable::printStackTrace);
	}

	public void onStart() {
		NetworkQueue.getInstance().enqueue(this::loadCategories);
	}
}
