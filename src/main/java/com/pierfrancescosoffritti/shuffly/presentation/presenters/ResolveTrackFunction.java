/*
 * Middle step of the fetch pipeline in ContentSelectionPresenter.loadTrack: it takes the fetched
 * Video, fills the title and thumbnail of the captured track array, and emits that same array.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import com.google.api.services.youtube.model.Video;

import rx.functions.Func1;

final class ResolveTrackFunction implements Func1 {

   private final ContentSelectionPresenter presenter;
   private final String[] track;

   private ResolveTrackFunction(ContentSelectionPresenter presenter,
                                String[] track) {
      this.presenter = presenter;
      this.track = track;
   }

   public static Func1 create(ContentSelectionPresenter presenter, String[] track) {
      return new ResolveTrackFunction(presenter, track);
   }

   @Override
   public Object call(Object data) {
      // Returns the captured array rather than a new one, so the next map builds the item from the
      // mutated track and the item's action shares it.
      return presenter.fillTrackInfo(track, (Video) data);
   }

}
