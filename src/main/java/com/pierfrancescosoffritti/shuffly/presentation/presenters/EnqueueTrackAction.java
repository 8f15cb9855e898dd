/*
 * Action0 that ties one presenter to one track array; calling it runs cacheTrack, which removes
 * track[0] from the list that dataSource picks. createItem attaches it to items when dataSource is
 * 1.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.functions.Action0;

final class EnqueueTrackAction implements Action0 {

   private final ContentSelectionPresenter presenter;
   private final String[] track;

   private EnqueueTrackAction(ContentSelectionPresenter presenter,
                              String[] track) {
      this.presenter = presenter;
      this.track = track;
   }

   public static Action0 create(ContentSelectionPresenter presenter,
                                String[] track) {
      return new EnqueueTrackAction(presenter, track);
   }

   @Override
   public void call() {
      presenter.cacheTrack(track);
   }

}
