/*
 * Turns each resolved track array into a list item in the fetch pipeline of
 * ContentSelectionPresenter.loadTrack, by calling the presenter's createItem.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.functions.Func1;

final class BuildDataSourceFunction implements Func1 {

   private final ContentSelectionPresenter presenter;

   private BuildDataSourceFunction(ContentSelectionPresenter presenter) {
      this.presenter = presenter;
   }

   public static Func1 create(ContentSelectionPresenter presenter) {
      return new BuildDataSourceFunction(presenter);
   }

   @Override
   public Object call(Object track) {
      // The cast expects the upstream map to emit a String[]; any other type throws
      // ClassCastException and ends the stream.
      return presenter.createItem((String[]) track);
   }

}
