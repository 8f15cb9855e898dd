/*
 * onNext action for the settings stream of ContentSelectionPresenter: each event is cast to
 * SettingEvent and passed to handlePlaybackState, which maps SettingReset and SettingChanged to
 * view calls.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import com.pierfrancescosoffritti.shuffly.events.SettingsEvents.SettingEvent;

import rx.functions.Action1;

final class PlaybackStateHandler implements Action1 {

   private final ContentSelectionPresenter presenter;

   private PlaybackStateHandler(ContentSelectionPresenter presenter) {
      this.presenter = presenter;
   }

   public static Action1 create(ContentSelectionPresenter presenter) {
      return new PlaybackStateHandler(presenter);
   }

   @Override
   public void call(Object event) {
      presenter.handlePlaybackState((SettingEvent) event);
   }

}
