/*
 * Shared stateless error action for the playlist event stream of PlayerPresenter; it prints the
 * throwable and reports it to Firebase through PlayerPresenter.reportError.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.functions.Action1;

final class PlayerErrorAction implements Action1 {

   private static final PlayerErrorAction INSTANCE = new PlayerErrorAction();

   private PlayerErrorAction() {
   }

   public static Action1 getInstance() {
      return INSTANCE;
   }

   @Override
   public void call(Object throwable) {
      PlayerPresenter.reportError((Throwable) throwable);
   }

}
