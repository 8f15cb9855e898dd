/*
 * onNext action for the settings stream of PlayerPresenter: each event is cast to SettingEvent and
 * passed to handleOutcome, which turns SettingChanged and SettingReset into network state calls on
 * the view.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import com.pierfrancescosoffritti.shuffly.events.SettingsEvents.SettingEvent;

import rx.functions.Action1;

final class PlayerStateAction implements Action1 {

   private final PlayerPresenter presenter;

   private PlayerStateAction(PlayerPresenter presenter) {
      this.presenter = presenter;
   }

   public static Action1 create(PlayerPresenter presenter) {
      return new PlayerStateAction(presenter);
   }

   @Override
   public void call(Object outcome) {
      presenter.handleOutcome((SettingEvent) outcome);
   }

}
