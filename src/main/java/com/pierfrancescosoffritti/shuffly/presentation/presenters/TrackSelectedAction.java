/*
 * doOnNext step of the fetch pipeline in ContentSelectionPresenter.loadTrack: each fetched Video
 * is stored in the library through storeTrack before the track array is filled, so a throw here
 * skips the later steps.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import com.google.api.services.youtube.model.Video;

import rx.functions.Action1;

final class TrackSelectedAction implements Action1 {

   private final ContentSelectionPresenter presenter;

   private TrackSelectedAction(ContentSelectionPresenter presenter) {
      this.presenter = presenter;
   }

   public static Action1 create(ContentSelectionPresenter presenter) {
      return new TrackSelectedAction(presenter);
   }

   @Override
   public void call(Object data) {
      presenter.storeTrack((Video) data);
   }

}
