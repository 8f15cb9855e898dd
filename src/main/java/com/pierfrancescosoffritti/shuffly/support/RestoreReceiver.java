/*
 * On any broadcast it re-queries owned purchases. If billing is not set up, queryIfSetUp throws
 * IllegalStateException and the receiver starts setup instead; a successful setup then queries
 * purchases itself.
 */
package com.pierfrancescosoffritti.shuffly.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RestoreReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent i) {
        try {
            BillingManager.getInstance().queryIfSetUp();
        } catch (IllegalStateException e) {
            // billing not set up yet: set it up instead
            BillingManager.getInstance().setUp(context);
        }
    }
}
