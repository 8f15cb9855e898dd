package com.pierfrancescosoffritti.shuffly.auth;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

import android.app.Activity;
import android.util.Log;

import com.pierfrancescosoffritti.oauth.ActivityWrapper;
import com.pierfrancescosoffritti.oauth.OAuthAuthenticator;
import com.pierfrancescosoffritti.shuffly.events.UiEvents;
import com.pierfrancescosoffritti.shuffly.utils.AnalyticsTracker;

/**
 * Helper class to deal with the OAuth authenticator.
 * It listens to {@link OAuthAuthenticator} events so the app
 * can notify the user when the authentication expires.
 * <p>
 * Further, it runs the actions passed to {@link AuthHelper#queueActions(Action0[])}
 * once the token has been fetched.
 */
public class AuthHelper implements OAuthAuthenticator.AuthListener {
    /**
     * Eager singleton. authenticator stays null until initialize is called. The public methods
     * that use it throw IllegalStateException until then, and release only logs.
     */
    private static AuthHelper instance = new AuthHelper();

    private OAuthAuthenticator authenticator;

    private AuthHelper() {
    }

    public static AuthHelper getInstance() {
        return instance;
    }

    // fetches the token and reports it to the subscriber
    void fetchToken(Subscriber subscriber) {
        try {
            final String token = authenticator.getToken();
            // A null token is reported through the error path instead of being passed on.
            if (token != null) {
                subscriber.onNext(token);
            } else {
                subscriber.onError(new RuntimeException("token == null"));
            }
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            // Runs after either the token or the error has been reported, including when getToken
            // throws.
            subscriber.onCompleted();
        }
    }

    static void postAuthFailure(Throwable throwable) {
        UiEvents.getInstance().post(new UiEvents.ItemAdded());
    }

    static void postTokenReceived(String token) {
        UiEvents.getInstance().post(new UiEvents.ItemRemoved());
    }

    static void runAll(Action0[] actions) {
        for (Action0 action : actions)
            action.call();
    }

    static void refreshUtils(String token) {
        AnalyticsTracker.getInstance().refreshUtils();
    }

    static void postSignedIn() {
        UiEvents.getInstance().post(new UiEvents.ItemChanged());
    }

    /**
     * Must be called before this helper can be used.
     *
     * @param activity the activity used by the authenticator.
     */
    public void initialize(Activity activity) {
        // Call release before initializing again. Otherwise the previous authenticator keeps this
        // helper as its listener.
        authenticator =
                new OAuthAuthenticator(activity,
                        new ActivityWrapper(activity),
                        "https://accounts.google.com/o/oauth2/auth",
                        new String[] {"https://www.googleapis.com/auth/youtube"},
                        "http://localhost",
                        "code",
                        "YOUR_CLIENT_ID.apps.googleusercontent.com",
                        "offline",
                        "https://accounts.google.com/o/oauth2/token",
                        null);
        authenticator.setListener(this);
    }


    /**
     * Calls {@link OAuthAuthenticator#reportError(Exception)}.
     * {@link #initialize(Activity)} must be called before calling this method.
     *
     * @param e the error to report.
     * @throws java.lang.IllegalStateException if {@link #initialize(Activity)} wasn't called previously.
     */
    public void reportError(Exception e) {
        if (authenticator == null)
            throw new IllegalStateException("AuthenticatorHelper has not been initiated");
        authenticator.reportError(e);
    }

    /**
     * Fetches the token and runs the actions passed as parameters.
     *
     * @param actions the actions to be run.
     */
    public void queueActions(Action0... actions) {
        if (authenticator == null)
            throw new IllegalStateException("AuthenticatorHelper has not been initiated");

        // The steps are attached in this order: FetchTokenObserver, SignedInAction, the caller's
        // actions, RefreshAction, then TokenReceivedAction. ErrorAction is the step that receives
        // a Throwable.
        Observable.create(FetchTokenObserver.create(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(SignedInAction.getInstance())
                .doOnCompleted(ActionsRunner.create(actions))
                .doOnNext(RefreshAction.getInstance())
                .subscribe(TokenReceivedAction.getInstance(), ErrorAction.getInstance());
    }

    /**
     * Returns true if the authenticator reports a signed-in state. Otherwise returns false.
     *
     * @throws java.lang.IllegalStateException if {@link #initialize(Activity)} wasn't called previously.
     */
    public boolean isSignedIn() {
        if (authenticator == null)
            throw new IllegalStateException("AuthenticatorHelper has not been initiated");

        // States 1 and 2 both count as signed in. Any other state counts as signed out.
        return authenticator.getState() == 2 || authenticator.getState() == 1;
    }

    /**
     * Gets the token from the {@link OAuthAuthenticator} instance
     * managed by this class.
     *
     * @return the token.
     * @throws java.lang.IllegalStateException if {@link #initialize(Activity)} wasn't called previously.
     */
    public String getToken() {
        if (this.authenticator == null)
            throw new IllegalStateException("AuthenticatorHelper has not been initiated");

        // This is read before getToken so that a first sign-in during this call can be detected.
        final boolean wasPreviouslySignedIn = isSignedIn();

        try {
            final String token = authenticator.getToken();

            if (!wasPreviouslySignedIn && isSignedIn()) // the user just logged in for the first time
                queueActions();

            return token;
        } catch (InterruptedException e) {
            // Interruption is wrapped unchecked, so callers need not declare InterruptedException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Revokes the user's authorization.
     * {@link #initialize(Activity)} must be called before calling this method.
     *
     * @throws java.lang.IllegalStateException if {@link #initialize(Activity)} wasn't called previously.
     */
    public void revoke() {
        if (authenticator == null) throw new IllegalStateException("AuthenticatorHelper has not been initiated");

        authenticator.revoke();
    }

    /**
     * {@link OAuthAuthenticator.AuthListener} interface methods
     */
    @Override
    public void onAuthExpired() {
        UiEvents.getInstance().post(new UiEvents.ItemSelected());
    }

    /**
     * Removes this helper as listener of the authenticator and releases it.
     */
    public void release() {
        // A second release, or a release before initialize, only logs instead of throwing.
        if (authenticator == null) Log.e("AuthenticatorHelper", "AuthenticatorHelper has not been initiated");
        else {
            authenticator.removeListener(this);
            // Clearing the field makes later calls throw IllegalStateException until initialize is
            // called again.
            authenticator = null;
        }
    }

}
