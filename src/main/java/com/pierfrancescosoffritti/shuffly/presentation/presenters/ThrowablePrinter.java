/*
 * Shared stateless error action for the fetch pipeline in loadTrack; a failed fetch or a missing
 * thumbnail is only printed, and no item is shown for that track.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.functions.Action1;

final class ThrowablePrinter implements Action1 {

   private static final ThrowablePrinter INSTANCE = new ThrowablePrinter();

   private ThrowablePrinter() {
   }

   public static Action1 getInstance() {
      return INSTANCE;
   }

   @Override
   public void call(Object throwable) {
      ((Throwable) throwable).printStackTrace();
   }

}
