/*
 * Stateless Func1 that wraps each Channel it receives in a MutableHolder, used by
 * ChannelManager.observe to replay known channels; one shared instance serves all callers, and
 * non-Channel input throws ClassCastException.
 */
package com.pierfrancescosoffritti.shuffly.library;

import com.pierfrancescosoffritti.shuffly.util.holder.ValueHolders;
import com.pierfrancescosoffritti.shuffly.db.model.Channel;

final class ChannelItemMapper implements rx.functions.Func1 {

    private final static ChannelItemMapper instance = new ChannelItemMapper();

    private ChannelItemMapper() {}

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object t) {
        return new ValueHolders.MutableHolder<>((Channel) t);
    }
}
