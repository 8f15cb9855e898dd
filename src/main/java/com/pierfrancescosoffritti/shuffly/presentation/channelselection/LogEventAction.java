/*
 * Logging step in the channel-events stream. It runs in doOnNext before ChannelEventAction and
 * passes each holder to logEventReceived, which logs the held channel's id.
 */
package com.pierfrancescosoffritti.shuffly.presentation.channelselection;

import com.pierfrancescosoffritti.shuffly.util.holder.ValueHolders.ValueHolder;
import com.pierfrancescosoffritti.shuffly.db.model.Channel;

import rx.functions.Action1;

final class LogEventAction implements Action1 {

    private final ChannelSelectionPresenter presenter;
    private LogEventAction(ChannelSelectionPresenter presenter) { this.presenter = presenter; }
    public static Action1 create(ChannelSelectionPresenter presenter) { return new LogEventAction(presenter); }

    @Override
    public void call(Object channelValueHolder) {
        presenter.logEventReceived((ValueHolder<Channel>) channelValueHolder);
    }
}
