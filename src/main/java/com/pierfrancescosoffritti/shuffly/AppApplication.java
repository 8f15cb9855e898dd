/*
 * Sets up the database library at process start, then counts launches in default shared
 * preferences for getStartCount to return.
 */
package com.pierfrancescosoffritti.shuffly;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

public class AppApplication extends Application {

    private int startCount;

    public int getStartCount() {
        return startCount;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The database is ready before any first use: MediaLibrary's singleton queries it when built.
        FlowManager.init(new FlowConfig.Builder(this).a());

        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        startCount = pref.getInt("_START_COUNT_KEY_", 0);

        // Counting stops past 10: a stored 10 becomes 11, while a stored 11 stays 11.
        if(startCount <= 10)
            startCount = startCount + 1;

        // Written back on each launch, even when unchanged; apply saves asynchronously.
        pref.edit().putInt("_START_COUNT_KEY_", startCount).apply();
    }
}
