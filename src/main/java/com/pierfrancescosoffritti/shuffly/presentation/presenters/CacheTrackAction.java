/*
 * Action0 that ties one presenter to one track array; calling it runs the presenter's enqueue,
 * which removes track[0] from the list that dataSource picks.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.functions.Action0;

final class CacheTrackAction implements Action0 {

   private final ContentSelectionPresenter presenter;
   /**
    * This is the same array the item was built from, so any values that fillTrackInfo wrote into
    * it are present when call runs.
    */
   private final String[] track;

   private CacheTrackAction(ContentSelectionPresenter presenter,
                            String[] track) {
      this.presenter = presenter;
      this.track = track;
   }

   public static Action0 create(ContentSelectionPresenter presenter,
                                String[] track) {
      return new CacheTrackAction(presenter, track);
   }

   @Override
   public void call() {
      presenter.enqueue(track);
   }

}
