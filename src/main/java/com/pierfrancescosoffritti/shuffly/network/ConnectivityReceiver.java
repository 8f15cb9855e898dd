/*
 * Relays each connectivity broadcast to NetworkQueue and SettingsEvents.
 */
package com.pierfrancescosoffritti.shuffly.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pierfrancescosoffritti.shuffly.events.SettingsEvents;

/**
 * On each connectivity change: when the connection is up, runs the actions NetworkQueue holds and
 * posts SettingChanged; when it is down, posts SettingReset.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkQueue queue = NetworkQueue.getInstance();
        // The connection is checked through NetworkQueue rather than the intent, so the same test
        // decides here and in enqueue. runPending checks it again and does nothing while offline.
        if (queue.isConnected()) {
            queue.runPending();
            SettingsEvents.getInstance().post(new SettingsEvents.SettingChanged());
        } else
            SettingsEvents.getInstance().post(new SettingsEvents.SettingReset());
    }
}
