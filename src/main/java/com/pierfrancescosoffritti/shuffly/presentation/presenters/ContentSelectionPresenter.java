/*
 * Feeds a content view with selectable items built from track arrays, which come from one of two
 * library lists chosen by dataSource. hasTracks places a SubscribeAction on NetworkQueue. When
 * that action runs, observe streams the list's tracks, and loadTrack either shows each track at
 * once or first fetches its video to fill in the title and thumbnail. The small Func1 and Action
 * classes in this package bridge each stream step back to a method here. Settings events are
 * watched from construction on, and notifyListeners stops the latest fetch and dequeues the latest
 * registration.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.firebase.crash.FirebaseCrash;
import com.pierfrancescosoffritti.shuffly.events.Listeners;
import com.pierfrancescosoffritti.shuffly.events.SettingsEvents;
import com.pierfrancescosoffritti.shuffly.events.SettingsEvents.SettingChanged;
import com.pierfrancescosoffritti.shuffly.events.SettingsEvents.SettingEvent;
import com.pierfrancescosoffritti.shuffly.events.SettingsEvents.SettingReset;
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.network.NetworkQueue;
import com.pierfrancescosoffritti.shuffly.youtube.VideoFetcher;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.DatedSelectionItem;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

import java.util.Date;

public class ContentSelectionPresenter extends Listeners {

   /**
    * Picks the list and the item type: 1 uses the video list and SelectionItem, 0 uses the capped
    * list and DatedSelectionItem. Any other value makes createItem and hasTracks throw, while
    * enqueue and cacheTrack do nothing.
    */
   int dataSource;
   private final ContentView view;

   /**
    * Holds only the most recent SubscribeAction, so each subscribe call replaces the one that
    * notifyListeners will dequeue.
    */
   private Action0 registration;
   /**
    * Holds only the latest fetch started by loadTrack; earlier fetches are no longer referenced
    * here.
    */
   private Subscription loadSubscription;

   /**
    * Every stream here calls observeOn(AndroidSchedulers.mainThread()) before reaching the view,
    * so these callbacks run on the main thread.
    */
   public interface ContentView {

      void showItem(SelectionItem<String, String> item);

      void onLoading();

      void showError();

   }

   public ContentSelectionPresenter(final ContentView view, int dataSource) {
      this.dataSource = dataSource;
      this.view = view;
      // The settings subscription is registered at construction, so settings events can reach the
      // view before hasTracks is ever called.
      addSubscription(observeSelection());
   }

   /**
    * Returns the URL of the first non-null among medium, default, standard, high and maxres. If all are null it
    * throws IllegalStateException, which ends the stream that called it.
    */
   private String getThumbnailUrl(ThumbnailDetails thumbnails) {

      if (thumbnails.getMedium() != null)
         return thumbnails.getMedium().getUrl();
      else if (thumbnails.getDefault() != null)
         return thumbnails.getDefault().getUrl();
      else if (thumbnails.getStandard() != null)
         return thumbnails.getStandard().getUrl();
      else if (thumbnails.getHigh() != null)
         return thumbnails.getHigh().getUrl();
      else if (thumbnails.getMaxres() != null)
         return thumbnails.getMaxres().getUrl();
      else throw new IllegalStateException("no thumbnail");
   }

   /**
    * The stream is not subscribed here. It is wrapped in an action and handed to NetworkQueue,
    * which decides when observe runs.
    */
   private void subscribe(final Observable<String[]> trackList) {
      registration = SubscribeAction.create(this, trackList);
      NetworkQueue.getInstance().enqueue(registration);
   }

   /**
    * Works on Schedulers.io() and hands each track to loadTrack on the main thread. Errors are only
    * printed.
    */
   final void observe(final Observable<String[]> observable) {
      observable
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(LoadSongsAction.create(this), StackTracePrinter.getInstance());
   }

   /**
    * Track arrays use index 0 as the key for fetching and removal, 1 for the title, 2 for the
    * thumbnail URL, and, for dataSource 0, index 3 for a time in milliseconds written as a decimal
    * string.
    */
   final void loadTrack(String[] track) {
      // title or thumbnail missing: fetch the video before showing the item
      if (track[1] == null || track[2] == null) {
         // Order matters: the fetched video is stored first, then track is filled in place, then
         // the item is built. Each subscription is added to the listeners, so notifyListeners
         // cancels every fetch still running.
         addSubscription(loadSubscription = VideoFetcher.fetchVideoThumbnail(track[0])
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .doOnNext(TrackSelectedAction.create(this))
                 .map(ResolveTrackFunction.create(this, track))
                 .map(BuildDataSourceFunction.create(this))
                 .subscribe(DataSourceConsumer.create(view), ThrowablePrinter.getInstance()));
      } else {
         // When both fields are present, the item is built and shown synchronously with no network
         // call.
         view.showItem(createItem(track));
      }
   }

   /**
    * Mutates and returns the same array, so actions that already hold it see the new title and
    * URL. If getThumbnailUrl throws, track[1] has already been written and track[2] stays
    * unchanged.
    */
   final String[] fillTrackInfo(String[] track, Video video) {
      track[1] = video.getSnippet().getTitle();
      track[2] = getThumbnailUrl(video.getSnippet().getThumbnails());
      return track;
   }

   /**
    * Example: with dataSource 0 and track[3] "1000", the result is a DatedSelectionItem whose Date
    * is 1000 ms after the epoch; a non-numeric track[3] throws NumberFormatException. Source 1
    * attaches EnqueueTrackAction and source 0 attaches CacheTrackAction, and both capture this
    * array.
    */
   final SelectionItem<String, String> createItem(String[] track) {
      if (dataSource == 1)
         return new SelectionItem<>(
                 track[0],
                 track[1],
                 track[2],
                 0,
                 null,
                 0,
                 EnqueueTrackAction.create(this, track));
      else if (dataSource == 0)
         return new DatedSelectionItem<>(
                 track[0],
                 track[1],
                 track[2],
                 0,
                 null,
                 0,
                 CacheTrackAction.create(this, track),
                 new Date(Long.parseLong(track[3])));
      else throw new IllegalStateException("dataSource unknown");
   }

   /**
    * Removes track[0] from the list that matches dataSource and does nothing for any other value.
    * Its body matches cacheTrack, so either entry point has the same effect.
    */
   final void enqueue(String[] track) {
      if (dataSource == 1)
         MediaLibrary.getInstance().getVideoList().remove(track[0]);
      else if (dataSource == 0)
         MediaLibrary.getInstance().getCappedVideoList().remove(track[0]);
   }

   final void cacheTrack(String[] track) {
      if (dataSource == 1)
         MediaLibrary.getInstance().getVideoList().remove(track[0]);
      else if (dataSource == 0)
         MediaLibrary.getInstance().getCappedVideoList().remove(track[0]);
   }

   /**
    * Settings events are read on the io scheduler, handled on the main thread by
    * PlaybackStateHandler, and errors go to reportError through ReportErrorAction.
    */
   private Subscription observeSelection() {
      return SettingsEvents.getInstance()
              .getEvents()
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(PlaybackStateHandler.create(this), ReportErrorAction.getInstance());
   }

   /**
    * SettingReset leads to view.showError and SettingChanged to view.onLoading; any other event is
    * ignored.
    */
   final void handlePlaybackState(SettingEvent outcome) {
      if (outcome instanceof SettingReset)
         notifyLoaded();
      else if (outcome instanceof SettingChanged)
         notifyEmpty();
   }

   private void notifyLoaded() {
      view.showError();
   }

   private void notifyEmpty() {
      view.onLoading();
   }

   /**
    * Adds the video's id, title and chosen thumbnail URL to the library. It throws when no
    * thumbnail exists, and that happens before fillTrackInfo runs.
    */
   final void storeTrack(Video video) {
      MediaLibrary.getInstance().addContent(
              video.getId(),
              video.getSnippet().getTitle(),
              getThumbnailUrl(video.getSnippet().getThumbnails())
      );
   }

   /**
    * Prints the stack trace, then sends the throwable to Firebase crash reporting;
    * ReportErrorAction calls this.
    */
   static void reportError(Throwable e) {
      e.printStackTrace();
      FirebaseCrash.report(e);
   }

   /**
    * Has a side effect: each call enqueues a new load of the selected list before the size check,
    * so two calls schedule two loads. The size it returns is read now, not after loading finishes.
    */
   public boolean hasTracks() {
      if (dataSource == 1)
         return hasSavedTracks();
      else if (dataSource == 0)
         return hasCachedTracks();
      else throw new IllegalArgumentException("dataSource unknown");
   }

   private boolean hasSavedTracks() {
      subscribe(MediaLibrary.getInstance().getVideoList().getTracks());
      return MediaLibrary.getInstance().getVideoList().size() > 0;
   }

   private boolean hasCachedTracks() {
      subscribe(MediaLibrary.getInstance().getCappedVideoList().getTracks());
      return MediaLibrary.getInstance().getCappedVideoList().size() > 0;
   }

   @Override
   public void notifyListeners() {
      // Runs the base cleanup first, then stops the latest fetch and removes the pending
      // registration from NetworkQueue. The null checks cover calls made before any load or
      // registration.
      super.notifyListeners();
      if (loadSubscription != null) loadSubscription.unsubscribe();
      if (null != registration) NetworkQueue.getInstance().dequeue(registration);
   }

}
