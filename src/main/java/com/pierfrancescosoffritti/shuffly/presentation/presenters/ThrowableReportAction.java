/*
 * Shared stateless Action1 that casts each error to Throwable and passes it to
 * RatingPresenter.logError; a non-Throwable argument throws ClassCastException.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.functions.Action1;

final class ThrowableReportAction implements Action1 {

   private static final ThrowableReportAction INSTANCE = new ThrowableReportAction();

   private ThrowableReportAction() {
   }

   public static Action1 of() {
      return INSTANCE;
   }

   @Override
   public void call(Object throwable) {
      RatingPresenter.logError((Throwable) throwable);
   }

}
