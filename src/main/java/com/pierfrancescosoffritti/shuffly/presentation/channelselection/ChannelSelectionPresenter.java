/*
 * Drives the channel selection screen from the media library's channel stream. start subscribes to
 * channel events on the main thread: a MutableHolder queues a channel load on the NetworkQueue,
 * and a ReadOnlyHolder removes the channel from the view. When a channel loads, its stored
 * playlists are synced with the remote uploads, likes and favourites ids, it is shown as a
 * selection group, and each playlist is then fetched through RequestManager, with every emitted id
 * shown in the view. A failed fetch either drops the playlist on 403/404 or retries after a delay
 * via retryHandler and the NetworkQueue. notifyListeners tears down the playlist subscriptions,
 * pending retries, requests and the channel-events subscription.
 */
package com.pierfrancescosoffritti.shuffly.presentation.channelselection;

import android.os.Handler;
import android.util.Log;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.events.Listeners;
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.util.holder.ValueHolders.MutableHolder;
import com.pierfrancescosoffritti.shuffly.util.holder.ValueHolders.ReadOnlyHolder;
import com.pierfrancescosoffritti.shuffly.util.holder.ValueHolders.ValueHolder;
import com.pierfrancescosoffritti.shuffly.db.model.Channel;
import com.pierfrancescosoffritti.shuffly.db.model.Playlist;
import com.pierfrancescosoffritti.shuffly.network.NetworkQueue;
import com.pierfrancescosoffritti.shuffly.network.RequestManager;
import com.pierfrancescosoffritti.shuffly.youtube.ChannelFetcher;
import com.pierfrancescosoffritti.shuffly.youtube.fetch.PlaylistSampleFetch;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionGroup;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;
import com.pierfrancescosoffritti.shuffly.utils.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChannelSelectionPresenter extends Listeners {

    /**
     * Receives every UI update; it is also passed straight to each ShowPlaylistAction.
     */
    private final ChannelSelectionView view;
    /**
     * Holds one entry per subscribeToPlaylist call, including retries; entries are removed only
     * when notifyListeners clears the list.
     */
    private final List<Subscription> subscriptions;
    /**
     * Channel-events subscription set by start, null until then. The local variable of the same
     * name in subscribeToPlaylist shadows it and never writes here.
     */
    private Subscription subscription;
    // holds the pending playlist retries, dropped in notifyListeners
    private final Handler retryHandler = new Handler();

    /**
     * Only stores the view; nothing is subscribed until start is called.
     */
    public ChannelSelectionPresenter(ChannelSelectionView v) {
        view = v;
        subscriptions = new ArrayList<>();
    }

    /**
     * Makes the channel's stored playlists match the remote related-playlist ids: ids missing
     * locally are added, and local playlists absent remotely are removed. Example: local {U, F}
     * against remote {U, L} adds L, then removes F; L survives the removal pass because it is in
     * the remote list.
     */
    private void syncPlaylists(Channel channel, com.google.api.services.youtube.model.Channel channelData) {
        List<String> remoteChannelPlaylists = new ArrayList<>();
        // Null ids are skipped, so a channel without a likes or favourites playlist stores no
        // entry for it.
        String uploadsPlaylist = channelData.getContentDetails().getRelatedPlaylists().getUploads();
        if(uploadsPlaylist != null)
            remoteChannelPlaylists.add(uploadsPlaylist);
        String likesPlaylist = channelData.getContentDetails().getRelatedPlaylists().getLikes();
        if(likesPlaylist != null)
            remoteChannelPlaylists.add(likesPlaylist);
        String favouritesPlaylist = channelData.getContentDetails().getRelatedPlaylists().getFavorites();
        if(favouritesPlaylist != null)
            remoteChannelPlaylists.add(favouritesPlaylist);

        for(String pl : remoteChannelPlaylists) {
            // Skipping ids that are already stored keeps duplicates out of the channel.
            if(channel.hasPlaylist(pl)) continue;
            channel.addPlaylist(pl);
            Log.i(getClass().getSimpleName(), "added new playlist " + pl + " to " + channel.getChannelId());
        }

        // Removals are collected first and applied after the loop, so the collection being
        // iterated isn't changed during iteration.
        List<Playlist> playlistsToBeRemoved = new ArrayList<>();
        for(Playlist pl : channel.getPlaylists()) {
            if(remoteChannelPlaylists.contains(pl.getId())) continue;
            playlistsToBeRemoved.add(pl);
            Log.i(getClass().getSimpleName(), "removed playlist " + pl.getId() + " from " + channel.getChannelId());
        }
        channel.removePlaylists(playlistsToBeRemoved);
    }

    /**
     * A 403 or 404 drops the playlist from both channel and view. Any other failure retries after
     * 6000 ms (6 s) through RetryPlaylistAction. retryHandler needs a Looper on the thread that
     * built the presenter.
     */
    final void onPlaylistFetchError(Channel channel, Playlist playlist, Throwable e) {
        e.printStackTrace();

        // a 403 or 404 means the playlist can't be fetched anymore, so it's removed
        if(e instanceof com.google.api.client.googleapis.json.GoogleJsonResponseException && (e.getMessage().contains("403") || e.getMessage().contains("404"))) {
            // Removed from the model first, then from the view by id; no retry is scheduled for
            // this playlist.
            channel.removePlaylist(playlist);
            view.removePlaylist(playlist.getId());
        }
        else
            retryHandler.postDelayed(RetryPlaylistAction.create(this, playlist, channel), 6000);
    }

    /**
     * Only an IndexOutOfBoundsException removes the channel from the library; other errors are
     * printed and nothing is retried.
     */
    void onChannelError(Channel channel, Throwable e) {
        e.printStackTrace();

        if(e instanceof IndexOutOfBoundsException) {
            deleteChannel(channel);
            Log.i(getClass().getSimpleName(), "channel deleted: " + channel.getChannelId());
        }
    }

    void logUnsubscribed(Playlist playlist) {
        Log.i(this.getClass().getSimpleName(), "Unsubscribed. PlaylistID: " + playlist.getId());
    }

    /**
     * Runs when RetryPlaylistAction fires after its delay. Instead of fetching directly, it
     * enqueues a FetchPlaylistAction, which calls fetchPlaylist later and opens a new
     * subscription.
     */
    void scheduleRetry(Playlist playlist, Channel channel) {
        Log.d(this.getClass().getSimpleName(), "on error. Playlist: " + playlist.getId() + " added to safe executor");
        NetworkQueue.getInstance().enqueue(FetchPlaylistAction.create(this, channel, playlist));
    }

    /**
     * MutableHolder is tested first, so a holder that is both kinds takes the load branch; a
     * holder of any other class is ignored.
     */
    void onChannelEvent(ValueHolder<Channel> channel) {
        if(channel instanceof MutableHolder)
            scheduleChannelLoad(channel.getValue());
        else if(channel instanceof ReadOnlyHolder)
            view.removeChannel(channel.getValue().getChannelId());
    }

    /**
     * Receives each string emitted by a playlist request, through PlaylistFetchedAction.
     */
    void logPlaylistFetched(String completedWith) {
        Log.i(getClass().getSimpleName(), "playlist fetched!! " + completedWith);
    }

    /**
     * channelTitle and details are not used. While RequestManager still reports a running request
     * for the id, only a toast is shown. Otherwise the library gets a CHANNELS entry titled
     * "<snippet title> - <uploads string>", with the high thumbnail and a PlaylistSampleFetch over
     * the stored playlist, and then commits. Unlike the likes and favourites handlers, this one
     * also logs an analytics select-content event.
     */
    final void onUploadsClick(String playlistId, com.google.api.services.youtube.model.Channel channelData, Channel channel, String channelTitle, Map details) {
        if (RequestManager.getInstance().isRunning(playlistId))
            view.showToast(R.string.playlist_selected_but_fetching);
        else {
            AnalyticsTracker.getInstance().logSelectContent("VideoFromPlaylist");
            MediaLibrary.getInstance()
                    .addContent(channelData.getSnippet().getTitle() + " - " + view.getString(R.string.uploads),
                            channelData.getSnippet().getThumbnails().getHigh().getUrl(),
                            ContentType.CHANNELS,
                            new PlaylistSampleFetch(channel.findPlaylist(playlistId)))
                    .commit();
        }
    }

    /**
     * Same path as onUploadsClick, with the favourites title suffix and no analytics event.
     */
    final void onFavouritesClick(String playlistId, com.google.api.services.youtube.model.Channel channelData, Channel channel, String channelTitle, Map details) {
        if (RequestManager.getInstance().isRunning(playlistId))
            view.showToast(R.string.playlist_selected_but_fetching);
        else {
            MediaLibrary.getInstance()
                    .addContent(channelData.getSnippet().getTitle() + " - " + view.getString(R.string.favourites),
                            channelData.getSnippet().getThumbnails().getHigh().getUrl(),
                            ContentType.CHANNELS,
                            new PlaylistSampleFetch(channel.findPlaylist(playlistId)))
                    .commit();
        }
    }

    /**
     * Same path as onUploadsClick, with the likes title suffix and no analytics event.
     */
    final void onLikesClick(String playlistId, com.google.api.services.youtube.model.Channel channelData, Channel channel, String channelTitle, Map details) {
        if (RequestManager.getInstance().isRunning(playlistId))
            view.showToast(R.string.playlist_selected_but_fetching);
        else {
            MediaLibrary.getInstance()
                    .addContent(channelData.getSnippet().getTitle() + " - " + view.getString(R.string.likes),
                            channelData.getSnippet().getThumbnails().getHigh().getUrl(),
                            ContentType.CHANNELS,
                            new PlaylistSampleFetch(channel.findPlaylist(playlistId)))
                    .commit();
        }
    }

    /**
     * The sync runs first, so fetchAllPlaylists works on the updated set: new remote playlists are
     * fetched, and ones dropped remotely are not.
     */
    final void onChannelLoaded(Channel channel, com.google.api.services.youtube.model.Channel channelData) {
        syncPlaylists(channel, channelData);
        view.showContentSelection(createSelectionItem(channel, channelData));
        fetchAllPlaylists(channel);
    }

    /**
     * The group is keyed by channel id, and its title and thumbnail come from the remote snippet.
     * Its delete action removes the channel from the library without going through this presenter.
     */
    private SelectionGroup<String, String, Integer, Integer> createSelectionItem(Channel channel, com.google.api.services.youtube.model.Channel channelData) {
        return new SelectionGroup<>(channel.getChannelId(),
                channelData.getSnippet().getTitle(),
                channelData.getSnippet().getThumbnails().getHigh().getUrl(),
                0,
                null,
                0,
                DeleteChannelAction.create(channel),
                createSelectionItems(channel, channelData));
    }

    /**
     * Builds one item per non-null related playlist, in the fixed order uploads, likes,
     * favourites. Each item is keyed by its playlist id and has its own label, icon, colour and
     * click action. A channel with none of the three gives an empty list.
     */
    private List<SelectionItem<Integer, Integer>> createSelectionItems(Channel channel, com.google.api.services.youtube.model.Channel channelData) {
        List<SelectionItem<Integer, Integer>> items = new ArrayList<>();

        String uploadsPlaylist = channelData.getContentDetails().getRelatedPlaylists().getUploads();
        if(uploadsPlaylist != null)
            items.add(
                    new SelectionItem<>(uploadsPlaylist, R.string.uploads,
                            R.drawable.ic_uploads_24dp,
                            R.color.red,
                            UploadsClickAction.create(this, uploadsPlaylist, channelData, channel),
                            0,
                            null));

        String likesPlaylist = channelData.getContentDetails().getRelatedPlaylists().getLikes();
        if(likesPlaylist != null)
            items.add(
                    new SelectionItem<>(likesPlaylist, R.string.likes,
                            R.drawable.ic_thumb_up_24dp,
                            R.color.light_green,
                            LikesClickAction.create(this, likesPlaylist, channelData, channel),
                            0,
                            null));

        String favouritesPlaylist = channelData.getContentDetails().getRelatedPlaylists().getFavorites();
        if(favouritesPlaylist != null)
            items.add(
                    new SelectionItem<>(favouritesPlaylist, R.string.favourites,
                            R.drawable.ic_star_24dp,
                            R.color.amber,
                            FavouritesClickAction.create(this, favouritesPlaylist, channelData, channel),
                            0,
                            null));

        return items;
    }

    /**
     * Static so DeleteChannelAction can call it without a presenter; removal is by channel id.
     */
    static void deleteChannel(Channel channel) {
        MediaLibrary.getInstance().getChannels().remove(channel.getChannelId());
    }

    /**
     * The load runs later, when the NetworkQueue executes LoadChannelAction, which calls
     * loadChannel.
     */
    private void scheduleChannelLoad(Channel channel) {
        NetworkQueue.getInstance().enqueue(LoadChannelAction.create(this, channel));
    }

    /**
     * The fetch runs on the io scheduler and its results arrive on the main thread. Success
     * reaches onChannelLoaded through PlaylistLoadedAction, and failure reaches onChannelError.
     */
    final void loadChannel(Channel channel) {
        ChannelFetcher.fetchChannel(channel.getChannelId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PlaylistLoadedAction.create(this, channel), ChannelLoadErrorAction.create(this, channel));
    }

    /**
     * Opens one subscription per stored playlist.
     */
    private void fetchAllPlaylists(Channel channel) {
        for(Playlist pl : channel.getPlaylists())
            fetchPlaylist(channel, pl);
    }

    /**
     * Entry point both for the first fetch after a load and for each retry from
     * FetchPlaylistAction.
     */
    void fetchPlaylist(Channel channel, Playlist playlist) {
        subscribeToPlaylist(channel, playlist);
    }

    private void subscribeToPlaylist(Channel channel, Playlist playlist) {
        // The request comes from RequestManager, the same object the click handlers ask with
        // isRunning whether a playlist is still being fetched.
        Observable<String> request = RequestManager.getInstance().getOrCreateRequest(playlist);
        // StartFetchAction, PlaylistFetchedAction and UnsubscribeAction only log.
        // ShowPlaylistAction passes each emitted id to view.showPlaylist, and errors go to
        // onPlaylistFetchError with this channel and playlist.
        Subscription subscription = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(StartFetchAction.create(this, playlist))
                .doOnNext(PlaylistFetchedAction.create(this))
                .doOnUnsubscribe(UnsubscribeAction.create(this, playlist))
                .subscribe(ShowPlaylistAction.create(view), FetchErrorAction.create(this, channel, playlist));
        // A retry adds a new entry rather than replacing the previous one for the same playlist.
        subscriptions.add(subscription);
    }

    void logFetchStarted(Playlist playlist) {
        Log.i(getClass().getSimpleName(), "just starting to fetch: " + playlist.getId());
    }

    void logEventReceived(ValueHolder<Channel> channelValueHolder) {
        Log.d(getClass().getSimpleName(), "on next: " + channelValueHolder.getValue().getChannelId());
    }

    /**
     * Visits each stored playlist subscription, then clears the list and drops pending retries,
     * then cancels requests, then handles the channel-event subscription.
     */
    @Override
    public void notifyListeners() {
        // The superclass call runs before any subscription or request is cancelled.
        super.notifyListeners();

        // Unsubscribing fires each subscription's UnsubscribeAction log.
        for(Subscription sub : subscriptions)
            sub.unsubscribe();
        subscriptions.clear();
        // A null token removes every pending callback and message on this handler, so no queued
        // RetryPlaylistAction can run after teardown.
        retryHandler.removeCallbacksAndMessages(null);

        RequestManager.getInstance().cancelAll();
        // Guards against teardown before start has set the field.
        if(subscription != null)
            subscription.unsubscribe();
    }

    /**
     * Sets the subscription that notifyListeners cancels last. Each event is logged by
     * LogEventAction before ChannelEventAction handles it, and stream errors are only printed.
     */
    public void start() {
        subscription = MediaLibrary.getInstance()
                .getChannels()
                .observe()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(LogEventAction.create(this))
                .subscribe(ChannelEventAction.create(this), PrintStackTraceAction.create());
    }

    /**
     * showToast and getString take Android resource ids, while showPlaylist and removePlaylist
     * take playlist ids. This class calls the view from main-thread observer callbacks and from
     * the click handlers.
     */
    public interface ChannelSelectionView {
        String getString(int resId);
        void showToast(int resID);
        void removeChannel(String channelId);
        void showPlaylist(String playlist);
        void removePlaylist(String playlistId);
        void showContentSelection(SelectionGroup<String, String, Integer, Integer> contentSelectionItem);
    }
}
