/*
 * Drives the splash screen from UI events and the signed-in account. The constructor subscribes to
 * UiEvents and maps ItemChanged, ItemRemoved, ItemAdded and ItemSelected to four responses:
 * showing the main screen, prompting for login, showing the player, or resetting the search state
 * and refreshing. refresh() shows the account once the MediaLibrary search state holds both a
 * title and a description. While either is missing, it enqueues a fetch of the user's own channel
 * on the NetworkQueue and calls itself again when that fetch completes.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.Subscription;

import com.google.api.services.youtube.model.Channel;
import com.google.firebase.crash.FirebaseCrash;
import com.pierfrancescosoffritti.shuffly.auth.AuthHelper;
import com.pierfrancescosoffritti.shuffly.network.NetworkQueue;
import com.pierfrancescosoffritti.shuffly.youtube.ChannelFetcher;
import com.pierfrancescosoffritti.shuffly.events.Listeners;
import com.pierfrancescosoffritti.shuffly.events.UiEvents;
import com.pierfrancescosoffritti.shuffly.events.UiEvents.Event;
import com.pierfrancescosoffritti.shuffly.events.UiEvents.ItemAdded;
import com.pierfrancescosoffritti.shuffly.events.UiEvents.ItemChanged;
import com.pierfrancescosoffritti.shuffly.events.UiEvents.ItemRemoved;
import com.pierfrancescosoffritti.shuffly.events.UiEvents.ItemSelected;
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.library.SearchState;

public class SplashPresenter extends Listeners {

    public interface SplashView {
        void showAccount(String title, String url);

        void setSignedIn(boolean signedIn);
        void showMainScreen();
        void showLoginPrompt();
        void showPlayer();
        void showLoading();
    }

    private final SplashView mView;

    public SplashPresenter(SplashView view) {
        mView = view;
        addSubscription(subscribeToAccountState());
    }

    private void dispatchState(Event event) {

        if(event instanceof ItemChanged) {
            onSignedIn();
        } else if(event instanceof ItemRemoved) {
            onLoginRequired();
        } else if(event instanceof ItemAdded) {
            onNoAccount();
        } else if(event instanceof ItemSelected) {
            resetPlayerAndRefresh();
        }
    }

    // queues loading of the account's channel, then runs the callback
    private void subscribeToEvents(rx.functions.Action0 callback) {
        NetworkQueue.getInstance().enqueue(() -> loadAccount(callback));
    }

    /**
     * Copies three values into the shared search state: the channel title, its high thumbnail URL
     * stored as the description, and the likes playlist id stored as the query. refresh later
     * passes that description to showAccount as the image URL.
     */
    private static void storeAccountInfo(Channel account) {
        SearchState state = MediaLibrary.getInstance().getSearchState();
        state.setTitle(account.getSnippet().getTitle());
        state.setDescription(account.getSnippet().getThumbnails().getHigh().getUrl());
        state.setQuery(account.getContentDetails().getRelatedPlaylists().getLikes());
    }

    private static void logError(Throwable error) {
        error.printStackTrace();
        FirebaseCrash.report(error);
    }

    /**
     * The callback is passed as onCompleted, so it runs only after a successful fetch. On error,
     * handleUnknownError runs instead and the refresh is not repeated.
     */
    private static void loadAccount(rx.functions.Action0 callback) {

        ChannelFetcher.fetchOwnChannel()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        channel -> storeAccountInfo(channel),
                        error -> handleUnknownError(error),
                        callback
                );
    }



    private void onSignedIn() {
        mView.showMainScreen();
    }

    /**
     * An IndexOutOfBoundsException revokes the stored authorization before the error is reported;
     * any other error is only printed and reported.
     */
    static void handleUnknownError(Throwable error) {
        if(error instanceof IndexOutOfBoundsException) {
            AuthHelper.getInstance().revoke();
        }
        error.printStackTrace();
        FirebaseCrash.report(error);
    }

    private void onLoginRequired() {
        mView.showLoginPrompt();
        // After a login prompt, the account fetch is queued so refresh runs once the channel data
        // has been stored.
        subscribeToEvents(this::refresh);
    }

    private void onNoAccount() {
        mView.showPlayer();
    }

    private void resetPlayerAndRefresh() {
        MediaLibrary.getInstance().getSearchState().reset();
        refresh();
    }

    private Subscription subscribeToAccountState() {
        UiEvents bus = UiEvents.getInstance();

        return bus.getEvents()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        event -> dispatchState(event),
                        error -> logError(error)
                );
    }




    /**
     * When signed in, each successful fetch that still leaves the title or description null
     * enqueues another fetch. The cycle ends only once both values are set or a fetch fails.
     */
    public void refresh() {
        if (AuthHelper.getInstance().isSignedIn()) {

            SearchState state = MediaLibrary.getInstance().getSearchState();
            if (state.getTitle() == null || state.getDescription() == null) {
                subscribeToEvents(this::refresh);
            } else {
                mView.showAccount(state.getTitle(), state.getDescription());
                publishSignInStatus();
            }
        } else {
            // The signed-out path shows loading and still publishes the status, so the view
            // receives false.
            mView.showLoading();
            publishSignInStatus();
        }
    }

    public void publishSignInStatus() {
        mView.setSignedIn(AuthHelper.getInstance().isSignedIn());
    }
}
