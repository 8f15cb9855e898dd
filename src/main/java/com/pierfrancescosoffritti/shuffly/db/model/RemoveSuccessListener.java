/*
 * Success callback bound to one Channel that casts the object it receives to f.b_2 and passes it
 * to onPlaylistRemoved; any other type throws ClassCastException. Instances come only from create.
 */
package com.pierfrancescosoffritti.shuffly.db.model;

final class RemoveSuccessListener implements com.raizlabs.android.dbflow.f.a_2.a_3 {

    private final Channel channel;

    private RemoveSuccessListener(Channel channel) {
        this.channel = channel;
    }

    public static com.raizlabs.android.dbflow.f.a_2.a_3 create(final Channel channel) {
        return new RemoveSuccessListener(channel);
    }

    @Override
    public void a(Object p1) {
        channel.onPlaylistRemoved((com.raizlabs.android.dbflow.f.b_2) p1);
    }
}
