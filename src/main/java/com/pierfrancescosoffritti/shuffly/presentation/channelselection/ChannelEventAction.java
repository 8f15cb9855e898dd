/*
 * Adapts the channel-events stream to the presenter: each emitted item is cast to a ValueHolder of
 * Channel and passed to onChannelEvent, which loads or removes the channel depending on the
 * holder's class.
 */
package com.pierfrancescosoffritti.shuffly.presentation.channelselection;

import com.pierfrancescosoffritti.shuffly.util.holder.ValueHolders.ValueHolder;
import com.pierfrancescosoffritti.shuffly.db.model.Channel;

import rx.functions.Action1;

final class ChannelEventAction implements Action1 {

    private final ChannelSelectionPresenter presenter;
    private ChannelEventAction(ChannelSelectionPresenter presenter) { this.presenter = presenter; }
    public static Action1 create(ChannelSelectionPresenter presenter) { return new ChannelEventAction(presenter); }

    @Override
    public void call(Object channelValueHolder) {
        // Only the holder type is checked at runtime; the Channel type argument is unchecked.
        presenter.onChannelEvent((ValueHolder<Channel>) channelValueHolder);
    }
}
