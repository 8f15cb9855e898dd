/*
 * Deferred registration built by ContentSelectionPresenter.subscribe and placed on NetworkQueue.
 * When the queue runs it, the captured library stream is passed to observe and only then
 * subscribed. notifyListeners dequeues it while it is still the latest one.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.Observable;
import rx.functions.Action0;

final class SubscribeAction implements Action0 {

   private final ContentSelectionPresenter presenter;
   /**
    * Raw type; it is expected to emit String[], because LoadSongsAction casts each element to that
    * type.
    */
   private final Observable observable;

   private SubscribeAction(ContentSelectionPresenter presenter,
                           final Observable observable) {
      this.presenter = presenter;
      this.observable = observable;
   }

   public static Action0 create(ContentSelectionPresenter presenter,
                                Observable observable) {
      return new SubscribeAction(presenter, observable);
   }

   @Override
   public void call() {
      presenter.observe(observable);
   }

}
