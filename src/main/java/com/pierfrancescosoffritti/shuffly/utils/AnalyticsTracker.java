/*
 * Wraps one FirebaseAnalytics instance behind a single shared tracker and turns app actions into
 * named analytics events. init must run first: until then the analytics field is null and every
 * log method throws NullPointerException. Most methods send a fixed event name with no parameters;
 * logSelectContent attaches a content_type parameter, and logEvent uses the caller's string as the
 * event name itself.
 */
package com.pierfrancescosoffritti.shuffly.utils;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {

    /**
     * Created eagerly when the class loads, so getInstance never returns null, but the instance
     * cannot log anything before init.
     */
    private static AnalyticsTracker instance = new AnalyticsTracker();

    private FirebaseAnalytics analytics;

    private AnalyticsTracker(){}

    // singleton
    public static AnalyticsTracker getInstance() { return instance; }

    public void init(Activity activity) {
        analytics = FirebaseAnalytics.getInstance(activity);
    }

    public void logEvent(String contentType) {
        analytics.logEvent(contentType, null);
    }

    public void logLogin() {
        analytics.logEvent("login", null);
    }

    /**
     * Called by AuthHelper for every token it receives: the user is signed in, so a login is
     * logged.
     */
    public void refreshUtils() {
        logLogin();
    }

    public void logSelectContent(String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", contentType);

        analytics.logEvent("select_content", bundle);
    }

    public void logShare() {
        analytics.logEvent("share", null);
    }

    public void logShuffle() {
        analytics.logEvent("shuffle", null);
    }

    public void logWatchNewVideo() {
        analytics.logEvent("watchNewVideo", null);
    }

    public void logIntroDone() {
        analytics.logEvent("introDone", null);
    }

    public void logIntroSkip() {
        analytics.logEvent("introSkip", null);
    }

    public void logPurchaseFailed() {
        analytics.logEvent("purchaseFailed", null);
    }

    public void logRateAppPopupShown() {
        analytics.logEvent("rateApp_PopupShown", null);
    }
}
