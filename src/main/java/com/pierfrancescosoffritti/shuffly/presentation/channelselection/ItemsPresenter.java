/*
 * Builds the fixed start list of content choices and turns each choice into MediaLibrary content.
 * buildItems returns three SelectionItems in this order: trending, account-based videos and
 * keyword. The first two play when selected, while the keyword item opens an ItemDetailDialog
 * first. Each play path logs an analytics event, then adds a titled entry with an icon and a fetch
 * object and commits it.
 */
package com.pierfrancescosoffritti.shuffly.presentation.channelselection;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.auth.AuthHelper;
import com.pierfrancescosoffritti.shuffly.events.Listeners;
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.youtube.fetch.MostPopularFetch;
import com.pierfrancescosoffritti.shuffly.youtube.fetch.SearchFetch;
import com.pierfrancescosoffritti.shuffly.youtube.RandomVideoLoader;
import com.pierfrancescosoffritti.shuffly.presentation.ItemDetailDialog;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;
import com.pierfrancescosoffritti.shuffly.utils.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ItemsPresenter extends Listeners {

	private final ItemsView view;

	public ItemsPresenter(ItemsView view) {
		this.view = view;
	}

	public interface ItemsView {

		void showMessage(int stringId);

		android.support.v4.app.FragmentManager getFragmentManager();

		String getString(int stringId);
	}

	/**
	 * Creates a new dialog on each call and passes the item to it through setFilterCallback.
	 */
	private void showVideoDialog(SelectionItem item) {
		ItemDetailDialog idd = new ItemDetailDialog();
		idd.setFilterCallback(item);
		idd.show(view.getFragmentManager() , "dialog");
	}

	/* package */ void playKeyword(String str, Map<String, String> bundle) {
		AnalyticsTracker.getInstance().logSelectContent("Keyword");
		// The title joins the localized keyword label and the user's text, such as the label plus
		// " - cats"; str and bundle both go to the SearchFetch.
		MediaLibrary.getInstance().addContent(view.getString(R.string.keyword) + " - " + str, R.drawable.ic_format_color_text_36dp, ContentType.YOUTUBE, new SearchFetch(str, bundle)).commit();
	}

	/* package */ void playTrending(String str, Map<String, String> bundle) {
		AnalyticsTracker.getInstance().logSelectContent("Trending");
		// Uses a MostPopularFetch built with no arguments.
		MediaLibrary.getInstance().addContent(view.getString(R.string.trending), R.drawable.ic_whatshot_36dp, ContentType.YOUTUBE, new MostPopularFetch()).commit();
	}

	public List<SelectionItem<Integer, Integer>> buildItems() {
		List<SelectionItem<Integer, Integer>> selectionItems = new ArrayList<>();

		// TRENDING
		SelectionItem<Integer, Integer> trendingItem = new SelectionItem<>(null, R.string.trending, R.drawable.ic_whatshot_36dp, R.color.red, this::playTrending, 0, null);
		selectionItems.add(trendingItem);

		// YOUTUBE ACCOUNT
		SelectionItem<Integer, Integer> youTubeItem = new SelectionItem<>(null, R.string.videos_you_may_like, R.drawable.ic_person_24dp, R.color.light_green, new rx.functions.Action2<String, Map<String, String>>() {
			void onLikesLoaded(String playListId) {
				// A null id means there is no likes playlist, so the user gets a message instead
				// of new content.
				if(playListId == null)
					view.showMessage(R.string.youtube_account_no_likes);
				else
					MediaLibrary.getInstance().addContent(view.getString(R.string.videos_you_may_like), R.drawable.ic_person_24dp, ContentType.YOUTUBE, new RandomVideoLoader(playListId)).commit();
			}

			void loadLikes() {
				// Sign-in is checked again because call() can hand this method to
				// AuthHelper.queueActions; only the first emission is taken, and it is handled on
				// the main thread.
				if(AuthHelper.getInstance().isSignedIn())
					MediaLibrary.getInstance().getSearchState()
							.getQueries()
							.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
							.first()
							.subscribe(this::onLikesLoaded, Throwable::printStackTrace);
			}

			@Override
			public void call(String str, Map<String, String> map) {
				AnalyticsTracker.getInstance().logSelectContent("ActivityHome");
				// When not signed in, loadLikes is queued with AuthHelper instead of running now.
				if (!AuthHelper.getInstance().isSignedIn())
					AuthHelper.getInstance().queueActions(this::loadLikes);
				else
					loadLikes();
			}
		}, 0, null);

		selectionItems.add(youTubeItem);

		// KEYWORD
		SelectionItem<Integer, Integer> keywordItem = new SelectionItem<>(null, R.string.keyword, R.drawable.ic_format_color_text_36dp, R.color.amber, this::playKeyword, 1, null);
		// Set after construction because the lambda refers to keywordItem itself, which cannot be
		// used inside its own initializer.
		keywordItem.setCallback(() -> showVideoDialog(keywordItem));
		selectionItems.add(keywordItem);

		return selectionItems;
	}
}
