/*
 * Drives a player view from three event sources: changes to the library queue, playlist events and
 * settings events. Queue changes and PlaylistRenamed both go to playTrack, which polls the next
 * track and cues it. Unless history saving is turned off, playTrack also adds the track's id to
 * the capped list. PlaylistCreated and PlaylistDeleted play and pause, and settings events switch
 * the view's network state. The small action classes in this package bridge each stream to a
 * method here.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.firebase.crash.FirebaseCrash;
import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.events.Listeners;
import com.pierfrancescosoffritti.shuffly.events.PlaylistEvents;
import com.pierfrancescosoffritti.shuffly.events.PlaylistEvents.PlaylistCreated;
import com.pierfrancescosoffritti.shuffly.events.PlaylistEvents.PlaylistDeleted;
import com.pierfrancescosoffritti.shuffly.events.PlaylistEvents.PlaylistEvent;
import com.pierfrancescosoffritti.shuffly.events.PlaylistEvents.PlaylistRenamed;
import com.pierfrancescosoffritti.shuffly.events.SettingsEvents;
import com.pierfrancescosoffritti.shuffly.events.SettingsEvents.SettingChanged;
import com.pierfrancescosoffritti.shuffly.events.SettingsEvents.SettingEvent;
import com.pierfrancescosoffritti.shuffly.events.SettingsEvents.SettingReset;
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.library.VideoQueue;
import com.pierfrancescosoffritti.shuffly.utils.AnalyticsTracker;

public class PlayerPresenter extends Listeners {

   private final PlayerView view;
   /**
    * Kept outside the listeners so notifyListeners can end it directly. Unlike the other two
    * streams it has no scheduler switch, so playTrack runs on whatever thread the queue emits on.
    */
   private final Subscription stateSubscription;

   public PlayerPresenter(PlayerView view) {
      this.view = view;
      stateSubscription = MediaLibrary.getInstance().getQueue()
              .getChanges()
              .subscribe(PlayerEventAction.create(this), StackTracePrinterAction.getInstance());
      // Playlist events go to handleStatus and settings events go to handleOutcome, both on the
      // main thread.
      addSubscription(observeStatus());
      addSubscription(observeEvents());
   }

   /**
    * SettingChanged leads to onNetworkAvailable and SettingReset to onNetworkUnavailable. Other events are
    * ignored.
    */
   final void handleOutcome(SettingEvent outcome) {
      if (outcome instanceof SettingChanged)
         view.onNetworkAvailable();
      else if (outcome instanceof SettingReset)
         view.onNetworkUnavailable();
   }

   /**
    * PlaylistRenamed plays the next queued track, PlaylistDeleted pauses and PlaylistCreated
    * plays.
    */
   final void handleStatus(PlaylistEvent state) {
      if (state instanceof PlaylistRenamed)
         playTrack(MediaLibrary.getInstance().getQueue());
      else if (state instanceof PlaylistDeleted)
         notifyEmpty();
      else if (state instanceof PlaylistCreated)
         notifyReady();
   }

   /**
    * Analytics is logged before polling, so a failed poll is still counted. Any exception in the
    * block, for example from pollNext or the [0] index, is caught: the stack trace is printed and
    * the view shows R.string.no_video.
    */
   final void playTrack(VideoQueue queue) {
      try {
         AnalyticsTracker.getInstance().logWatchNewVideo();
         String youtubeId = queue.pollNext()[0];
         view.cueVideo(youtubeId);
         // History is saved only when the preference named by save_history_key is true; when the
         // key has never been set, it counts as true.
         if (PreferenceManager.getDefaultSharedPreferences(view.getContext()).getBoolean(view.getStringRes(R.string.save_history_key), true))
            MediaLibrary.getInstance().getCappedVideoList().add(youtubeId);

      } catch (Exception e) {
         e.printStackTrace();

         view.showMessage(R.string.no_video);
      }
   }

   /**
    * Prints the stack trace, then reports the throwable to Firebase crash reporting;
    * PlayerErrorAction calls this for errors on the playlist stream.
    */
   static void reportError(Throwable e) {
      e.printStackTrace();
      FirebaseCrash.report(e);
   }

   /**
    * No error action is passed, so under RxJava 1 an error on the settings stream raises
    * OnErrorNotImplementedException rather than being reported.
    */
   private Subscription observeEvents() {
      return SettingsEvents.getInstance().getEvents()
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(PlayerStateAction.create(this));
   }

   private Subscription observeStatus() {
      return PlaylistEvents.getInstance().getEvents()
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(PlayerStatusAction.create(this), PlayerErrorAction.getInstance());
   }

   public void notifyReady() {
      view.playVideo();
   }

   private void notifyEmpty() {
      view.pauseVideo();
   }

   /**
    * Unlike playTrack, this has no try block: an exception from pollNext or the index reaches the
    * caller, and nothing is added to the history list.
    */
   public void notifyTrackChanged() {
      view.cueVideo(MediaLibrary.getInstance().getQueue().pollNext()[0]);
   }

   /**
    * Calls playVideo, just as notifyReady does.
    */
   public void notifyStopped() {
      view.playVideo();
   }

   @Override
   public void notifyListeners() {
      // Runs the base cleanup first, then ends the queue subscription that the constructor kept
      // apart.
      super.notifyListeners();
      stateSubscription.unsubscribe();
   }

   /**
    * getContext and getStringRes supply the preference lookup in playTrack; the other methods
    * receive the results of events.
    */
   public interface PlayerView {

      Context getContext();

      String getStringRes(int resId);

      void showMessage(int message);

      void onNetworkUnavailable();

      void onNetworkAvailable();

      void playVideo();

      void cueVideo(String youtubeId);

      void pauseVideo();

   }

}
