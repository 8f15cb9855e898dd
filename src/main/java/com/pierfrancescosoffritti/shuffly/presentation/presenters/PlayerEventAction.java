/*
 * Receives each change emitted by the library queue and passes the VideoQueue to
 * PlayerPresenter.playTrack, which takes the next track from it and cues that track.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import com.pierfrancescosoffritti.shuffly.library.VideoQueue;

import rx.functions.Action1;

final class PlayerEventAction implements Action1 {

   private final PlayerPresenter presenter;

   private PlayerEventAction(PlayerPresenter presenter) {
      this.presenter = presenter;
   }

   public static Action1 create(PlayerPresenter presenter) {
      return new PlayerEventAction(presenter);
   }

   @Override
   public void call(Object event) {
      presenter.playTrack((VideoQueue) event);
   }

}
