/*
 * Error callback bound to one Channel: it forwards the failed transaction object and the Throwable
 * to that channel's onPlaylistRemoveFailed. Instances come only from create, since the constructor
 * is private.
 */
package com.pierfrancescosoffritti.shuffly.db.model;

final class RemoveErrorListener implements com.raizlabs.android.dbflow.f.b.a.g.b_2 {

    private final Channel channel;

    private RemoveErrorListener(Channel channel) {
        this.channel = channel;
    }

    public static com.raizlabs.android.dbflow.f.b.a.g.b_2 create(final Channel channel) {
        return new RemoveErrorListener(channel);
    }

    @Override
    public void a(com.raizlabs.android.dbflow.f.b.a.g g_, Throwable t) {
        channel.onPlaylistRemoveFailed(g_, t);
    }
}
