/*
 * Shared stateless error action for the queue subscription in PlayerPresenter; errors are printed
 * but not reported, and the first error ends that subscription.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.functions.Action1;

final class StackTracePrinterAction implements Action1 {

   private static final StackTracePrinterAction INSTANCE = new StackTracePrinterAction();

   private StackTracePrinterAction() {
   }

   public static Action1 getInstance() {
      return INSTANCE;
   }

   @Override
   public void call(Object throwable) {
      ((Throwable) throwable).printStackTrace();
   }

}
