/*
 * onNext action used by ContentSelectionPresenter.observe: each track array from the library
 * stream goes to loadTrack on the main thread that observe switches to.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.functions.Action1;

final class LoadSongsAction implements Action1 {

   private final ContentSelectionPresenter presenter;

   private LoadSongsAction(ContentSelectionPresenter presenter) {
      this.presenter = presenter;
   }

   public static Action1 create(ContentSelectionPresenter presenter) {
      return new LoadSongsAction(presenter);
   }

   @Override
   public void call(Object track) {
      presenter.loadTrack((String[]) track);
   }

}
