/*
 * Action0 that ties a RatingPresenter to one track array; running it calls loadRatingFor with that
 * array, so the work waits until the holder of the action calls it.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.functions.Action0;

final class LoadTrackAction implements Action0 {

   private final RatingPresenter presenter;
   private final String[] track;

   private LoadTrackAction(RatingPresenter presenter, final String[] track) {
      this.presenter = presenter;
      this.track = track;
   }

   public static Action0 create(RatingPresenter presenter, String[] track) {
      return new LoadTrackAction(presenter, track);
   }

   @Override
   public void call() {
      presenter.loadRatingFor(track);
   }

}
