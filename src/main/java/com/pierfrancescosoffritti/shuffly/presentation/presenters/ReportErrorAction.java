/*
 * Shared stateless error action for the settings stream of ContentSelectionPresenter; it prints
 * the throwable and reports it to Firebase through reportError.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.functions.Action1;

final class ReportErrorAction implements Action1 {

   private static final ReportErrorAction INSTANCE = new ReportErrorAction();

   private ReportErrorAction() {
   }

   public static Action1 getInstance() {
      return INSTANCE;
   }

   @Override
   public void call(Object throwable) {
      ContentSelectionPresenter.reportError((Throwable) throwable);
   }

}
