/*
 * Bridges an RxJava stream to a PurchasePresenter: each emitted value is cast to InventoryEvent
 * and passed to handleState.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import com.pierfrancescosoffritti.shuffly.events.InventoryEvents;

import rx.functions.Action1;

final class ForwardingSubscriber implements Action1 {

   private final PurchasePresenter presenter;

   private ForwardingSubscriber(PurchasePresenter presenter) {
      this.presenter = presenter;
   }

   public static Action1 create(PurchasePresenter presenter) {
      return new ForwardingSubscriber(presenter);
   }

   @Override
   public void call(Object outcome) {
      // A value of any other type throws ClassCastException here instead of reaching the
      // presenter.
      presenter.handleState((InventoryEvents.InventoryEvent) outcome);
   }

}
