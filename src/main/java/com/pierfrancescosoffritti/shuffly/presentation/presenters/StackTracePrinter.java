/*
 * Shared stateless error action used by ContentSelectionPresenter.observe; it only prints the
 * stack trace, so a failed stream ends with no report and no view update.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.functions.Action1;

final class StackTracePrinter implements Action1 {

   private static final StackTracePrinter INSTANCE = new StackTracePrinter();

   private StackTracePrinter() {
   }

   public static Action1 getInstance() {
      return INSTANCE;
   }

   @Override
   public void call(Object throwable) {
      ((Throwable) throwable).printStackTrace();
   }

}
