// Stand-in for OAuthAuthenticator of the OAuth sign-in library (not served), with the members
// AuthHelper calls. It signs in one local account without a web page: getToken() signs it in and
// returns LOCAL_TOKEN, the token the local YouTube server (stubs/localserver/YouTubeDataServer)
// maps to that account's channel, likes and ratings. The signed-in state is kept in the app's
// SharedPreferences. revoke() signs out; a 401 reported through reportError() expires the sign-in.
// Both tell the listener through onAuthExpired().
package com.pierfrancescosoffritti.oauth;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.api.client.http.HttpResponseException;

public class OAuthAuthenticator {

    public interface AuthListener {
        void onAuthExpired();
    }

    /** The token of the one local account (see stubs/localserver/youtube-data.json). */
    public static final String LOCAL_TOKEN = "local-account-token";

    public static final int STATE_SIGNED_OUT = 0;
    public static final int STATE_SIGNED_IN = 2;

    private static final String PREFS = "oauth_standin";
    private static final String KEY_TOKEN = "token";

    private final SharedPreferences preferences;
    private AuthListener listener;

    public OAuthAuthenticator(Activity activity, ActivityWrapper wrapper, String authUrl, String[] scopes,
                              String redirectUri, String responseType, String clientId, String accessType,
                              String tokenUrl, String clientSecret) {
        // Every argument but the activity is ignored here, whereas the library's authenticator
        // uses the URLs, scopes and client credentials to run the OAuth flow.
        preferences = activity.getApplicationContext().getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
    }

    public void setListener(AuthListener listener) {
        this.listener = listener;
    }

    public void removeListener(AuthListener listener) {
        if (this.listener == listener)
            this.listener = null;
    }

    /**
     * Returns the token, signing the local account in first if needed.
     */
    public synchronized String getToken() throws InterruptedException {
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = LOCAL_TOKEN;
            preferences.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    public int getState() {
        return preferences.getString(KEY_TOKEN, null) == null ? STATE_SIGNED_OUT : STATE_SIGNED_IN;
    }

    /**
     * A 401 answer means the token is no longer valid: the sign-in expires.
     */
    public void reportError(Exception e) {
        if (e instanceof HttpResponseException && ((HttpResponseException) e).getStatusCode() == 401)
            signOut();
    }

    public void revoke() {
        signOut();
    }

    private void signOut() {
        preferences.edit().remove(KEY_TOKEN).commit();
        if (listener != null)
            listener.onAuthExpired();
    }
}
