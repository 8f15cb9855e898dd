/*
 * Shared stateless Action1 that casts each error to Throwable and passes it to
 * PurchasePresenter.logError; a non-Throwable argument throws ClassCastException.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import rx.functions.Action1;

final class ErrorConsumer implements Action1 {

   private static final ErrorConsumer INSTANCE = new ErrorConsumer();

   private ErrorConsumer() {
   }

   public static Action1 of() {
      return INSTANCE;
   }

   @Override
   public void call(Object exception) {
      PurchasePresenter.logError((Throwable) exception);
   }

}
