/*
 * Runs channel searches through ChannelFetch, feeds the converted results to a SearchView, and
 * pages further with loadMore. A search replaces the current fetch and its subscription. loadMore
 * reuses that same fetch, is gated on its next page token, and sends results to showMoreResults
 * instead. Both kinds of request run on the io scheduler and deliver on the main thread.
 * Separately, settings events drive the view's loading indicator: a reset starts it and a change
 * finishes it.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.Subscription;

import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.firebase.crash.FirebaseCrash;
import com.pierfrancescosoffritti.shuffly.youtube.fetch.ChannelFetch;
import com.pierfrancescosoffritti.shuffly.events.Listeners;
import com.pierfrancescosoffritti.shuffly.events.SettingsEvents;
import com.pierfrancescosoffritti.shuffly.events.SettingsEvents.SettingChanged;
import com.pierfrancescosoffritti.shuffly.events.SettingsEvents.SettingEvent;
import com.pierfrancescosoffritti.shuffly.events.SettingsEvents.SettingReset;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends Listeners {

    public interface SearchView {
        void showSearchResults(List<SelectionItem<String, String>> items);
        void showMoreResults(List<SelectionItem<String, String>> items);

        void onLoadingStarted();
        void onLoadingFinished();
    }

    private final SearchView mView;

    /**
     * Current fetch; it is null until the first search, and loadMore throws while it is null.
     */
    private ChannelFetch searchList;
    /**
     * Kept apart from loadMoreSubscription so a new search can cancel a running search without
     * touching a running load-more.
     */
    private Subscription searchSubscription;
    /**
     * Lets loadMore tell whether its previous request is still active, through isUnsubscribed.
     */
    private Subscription loadMoreSubscription;

    public SearchPresenter(SearchView view) {
        mView = view;

        addSubscription(subscribeToStateChanges());
    }


    /**
     * Each emitted list is converted to selection items before the callback gets it. Errors are
     * logged and the callback gets an empty list, so the view stops waiting for the request.
     */
    private Subscription subscribeSearch(ChannelFetch fetch, rx.functions.Action1<List<SelectionItem<String, String>>> callback) {
        // map comes after observeOn, so toSearchItems runs on the main thread. A missing-thumbnail
        // exception thrown during conversion reaches the error handler, which makes the view
        // receive an empty list instead of that page.
        return fetch.observe()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(results -> toSearchItems(results))
                .subscribe(callback::call, error -> { logError(error); callback.call(new ArrayList<>()); });
    }

    /**
     * The raw List return lets the converted list pass through map into the typed callback. The
     * output keeps the input's order and size.
     */
    private List toSearchItems(List<SearchResult> items) {
        List<SelectionItem<String, String>> yieldedItems = new ArrayList<>(items.size());
        for (SearchResult item : items) yieldedItems.add(toSearchItem(item));
        return yieldedItems;
    }

    private SelectionItem<String, String> toSearchItem(SearchResult item) {
        return new SelectionItem<>(
                item.getId().getChannelId(),
                item.getSnippet().getTitle(),
                chooseThumbnail(item.getSnippet().getThumbnails()),
                0,
                null,
                0,
                null
        );
    }

    /**
     * Prefers the medium thumbnail and falls back to default. With neither present, the
     * IllegalArgumentException fails the whole mapped page.
     */
    private String chooseThumbnail(ThumbnailDetails details) {
        String thumbnail;
        if (details.getMedium() != null)
            thumbnail = details.getMedium().getUrl();
        else {
            if (details.getDefault() == null) throw new IllegalArgumentException("no thumbnail! for this channel");
            thumbnail = details.getDefault().getUrl();
        }

        return thumbnail;
    }

    static void logError(Throwable error) {
        error.printStackTrace();
        FirebaseCrash.report(error);
    }

    private void notifyLoadingStarted() {
        mView.onLoadingStarted();
    }

    private void notifyLoadingFinished() {
        mView.onLoadingFinished();
    }

    /**
     * Only SettingReset and SettingChanged affect the view; other SettingEvent types are ignored.
     */
    void dispatchSearchEvent(SettingEvent event) {

        if(event instanceof SettingReset) {
            notifyLoadingStarted();
        } else if(event instanceof SettingChanged) {
            notifyLoadingFinished();
        }
    }

    private Subscription subscribeToStateChanges() {
        return SettingsEvents.getInstance().getEvents()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(event -> dispatchSearchEvent(event), error -> logError(error));
    }



    /**
     * Listeners are notified first, and then unsubscribe() is called on any existing search and load-more
     * subscription.
     */
    @Override
    public void notifyListeners() {
        super.notifyListeners();

        if(searchSubscription != null)
            searchSubscription.unsubscribe();
        if(loadMoreSubscription != null)
            loadMoreSubscription.unsubscribe();
    }

    /**
     * Returns true only when a new request was started. A query equal to the current fetch's
     * channel id is ignored, even if that earlier request produced nothing. Otherwise unsubscribe() is
     * called on the previous search subscription before it is replaced.
     */
    public boolean search(String query) {
        boolean inProgress;

        // For example, searching "abc" twice in a row returns true and then false, and the results
        // are delivered only once.
        if(searchList != null && searchList.getChannelId().equals(query)) {
            inProgress = false;
        } else {
            if(searchSubscription != null)
                searchSubscription.unsubscribe();

            searchList = new ChannelFetch(query);
            searchSubscription = subscribeSearch(searchList, mView::showSearchResults);
            inProgress = true;
        }
        return inProgress;
    }

    public boolean loadMore() {
        boolean inProgress;

        if(loadMoreSubscription == null || loadMoreSubscription.isUnsubscribed()) {  // only when no load-more request is running
            if(searchList == null) throw new IllegalStateException("Can't load more, searchList is null!");

            // With a null next page token no request starts and false is returned.
            if(searchList.getNextPageToken() != null) { // check if we have more results to show
                // Observes the same ChannelFetch instance that search created, rather than a new
                // one.
                loadMoreSubscription = subscribeSearch(searchList, mView::showMoreResults);

                inProgress = true;
            } else {
                inProgress = false;
            }
        } else {
            inProgress = false;
        }

        return inProgress;
    }
}
