/*
 * Keeps a list of channels in memory and in storage and publishes each change through
 * channelsSubject. Added and loaded channels go out as MutableHolder and removed ones as
 * ReadOnlyHolder, so subscribers can tell the two apart by holder type. observe replays the
 * current list before the live changes, and the constructor's asynchronous load adds stored
 * channels through the same subject.
 */
package com.pierfrancescosoffritti.shuffly.library;

import android.util.Log;

import com.pierfrancescosoffritti.shuffly.util.holder.ValueHolders;
import com.pierfrancescosoffritti.shuffly.db.model.Channel;
import com.raizlabs.android.dbflow.e.a.o;

import java.util.ArrayList;
import java.util.List;

public class ChannelManager {

    private final rx.subjects.PublishSubject<ValueHolders.ValueHolder<Channel>> channelsSubject;
    private final List<Channel> channels;

    public ChannelManager() {
        this.channelsSubject = rx.subjects.PublishSubject.create();
        channels = new ArrayList<>();

        // loads the stored channels asynchronously
        o.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0])
                .a(Channel.class)
                .d()
                .a(new com.raizlabs.android.dbflow.f.b.a.f.b_2<Channel>() {
                    @Override
                    public void a(com.raizlabs.android.dbflow.f.b.a.f databaseWrapper, com.raizlabs.android.dbflow.e.a.f<Channel> queryResult) {
                        List<Channel> channels = queryResult.a();
                        if(channels != null) {
                            for(Channel c : channels) {
                                ChannelManager.this.channels.add(c);
                                channelsSubject.onNext(new ValueHolders.MutableHolder<>(c));
                            }
                        }
                    }
                }).b();
    }

    public rx.Observable<ValueHolders.ValueHolder<Channel>> observe() {
        // startWith first sends the channels already in the list, each wrapped by
        // ChannelItemMapper, then whatever the subject emits after subscribing.
        return channelsSubject.startWith(rx.Observable.from(channels).map(ChannelItemMapper.getInstance()));
    }

    public void add(String channelId) {
        // An empty id throws; duplicates are found through Channel.equals, which compares
        // channelId, so adding a known id does nothing.
        if(channelId.isEmpty())
            throw new IllegalArgumentException("channelID.isEmpty()");

        final Channel channel = new Channel(channelId);

        if(!channels.contains(channel)) {
            channels.add(channel);
            channel.d().g_();
            channelsSubject.onNext(new ValueHolders.MutableHolder<>(channel));
        }
    }

    public int size() {
        return channels.size();
    }

    public void remove(String channelID) {
        Channel removedChannel = null;

        // Only the first channel with a matching id is removed.
        for(int i=0; i<channels.size(); i++) {
            if(channels.get(i).getChannelId().equals(channelID)) {
                removedChannel = channels.remove(i);
                break;
            }
        }

        if(removedChannel != null) {
            removedChannel.d().c();
            channelsSubject.onNext(new ValueHolders.ReadOnlyHolder<>(removedChannel));
        }

        // Logged even when no channel matched.
        Log.i(getClass().getSimpleName(), "channel deleted: " + channelID);
    }
}
