// Stand-in for ActivityWrapper of the OAuth sign-in library (not served). It only holds the
// activity the sign-in would be shown from; the stand-in authenticator opens no page.
package com.pierfrancescosoffritti.oauth;

import android.app.Activity;

public class ActivityWrapper {

    private final Activity activity;

    public ActivityWrapper(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
