/*
 * onNext action for the playlist event stream of PlayerPresenter: each value is cast to
 * PlaylistEvent and passed to handleStatus, which plays the next track, pauses or plays, depending
 * on the event type.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import com.pierfrancescosoffritti.shuffly.events.PlaylistEvents.PlaylistEvent;

import rx.functions.Action1;

final class PlayerStatusAction implements Action1 {

   private final PlayerPresenter presenter;

   private PlayerStatusAction(PlayerPresenter presenter) {
      this.presenter = presenter;
   }

   public static Action1 create(PlayerPresenter presenter) {
      return new PlayerStatusAction(presenter);
   }

   @Override
   public void call(Object state) {
      presenter.handleStatus((PlaylistEvent) state);
   }

}
