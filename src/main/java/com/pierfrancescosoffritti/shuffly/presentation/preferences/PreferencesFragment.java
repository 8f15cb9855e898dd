/*
 * Shows the support-the-developer preference screen, with entries to buy the pro version, rate the
 * app and open a translation project. onCreate inflates the entries, makes this fragment their
 * click listener and starts a PurchasePresenter and a RatingCountPresenter, which call back into
 * the view methods. Those callbacks tint the three icons and remove or restore the buy-pro entry.
 * A buy-pro click opens the billing dialog, whose callback reaches restartActivity through
 * RestartPreferencesCallback.
 */
package com.pierfrancescosoffritti.shuffly.presentation.preferences;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.support.design.widget.Snackbar;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.PurchasePresenter;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.RatingCountPresenter;
import com.pierfrancescosoffritti.shuffly.support.BillingManager;
import com.pierfrancescosoffritti.shuffly.utils.SnackbarHelper;

public class PreferencesFragment extends com.github.machinarius.preferencefragment.PreferenceFragment implements Preference.OnPreferenceClickListener, PurchasePresenter.PurchaseView, RatingCountPresenter.RatingCountView {

    private Preference buyProPreference, rateAppPreference, translatePreference;

    private PurchasePresenter themeController;
    private RatingCountPresenter lifecycleHelper;

    public static PreferencesFragment newInstance() { return new PreferencesFragment(); }

    /**
     * Casts the host to PreferencesActivity and calls its startPurchase, so the fragment must be
     * attached to that activity type; RestartPreferencesCallback invokes it from the billing
     * callback.
     */
    final void restartActivity() { ((PreferencesActivity)getActivity()).startPurchase(); }

    @Override
    public void showPrimaryColors(int appBarColor, int statusBarColor) {
        // Each of the three icons is loaded, tinted by multiplying with appBarColor and set on its
        // preference, so the preference fields must already be assigned by onCreate.
        Drawable buyProIcon = android.support.v4.content.ContextCompat.getDrawable(getActivity(),R.drawable.ic_buy_pro_version_24dp);
        buyProIcon.setColorFilter(appBarColor, PorterDuff.Mode.MULTIPLY);
        buyProPreference.setIcon(buyProIcon);

        Drawable rateIcon = android.support.v4.content.ContextCompat.getDrawable(getActivity(),R.drawable.ic_star_24dp);
        rateIcon.setColorFilter(appBarColor, PorterDuff.Mode.MULTIPLY);
        rateAppPreference.setIcon(rateIcon);

        Drawable translateIcon = android.support.v4.content.ContextCompat.getDrawable(getActivity(),R.drawable.ic_translate_24dp);
        translateIcon.setColorFilter(appBarColor, PorterDuff.Mode.MULTIPLY);
        translatePreference.setIcon(translateIcon);
    }

    @Override
    public void showAccentColor(int accentColor) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML must be added before the findPreference calls below, which look entries up on
        // that screen by their key strings.
        addPreferencesFromResource(R.xml.pref_support_dev);
        setHasOptionsMenu(true);

        buyProPreference = findPreference(getString(R.string.buy_pro_key));
        buyProPreference.setOnPreferenceClickListener(this);

        rateAppPreference = findPreference(getString(R.string.rate_the_app_key));
        rateAppPreference.setOnPreferenceClickListener(this);

        translatePreference = findPreference(getString(R.string.translate_app_key));
        translatePreference.setOnPreferenceClickListener(this);

        // The presenters are built only after the three fields are set, because view callbacks
        // such as showPrimaryColors and showProVersion dereference those fields.
        themeController = new PurchasePresenter(this);
        themeController.checkProVersion();

        lifecycleHelper = new RatingCountPresenter(this);
        lifecycleHelper.refresh();
    }

    @Override
    public void showProVersion() {
        // The field still holds the preference after removal, so showFreeVersion can add it
        // back.
        getPreferenceScreen().removePreference(buyProPreference);
    }

    @Override
    public void showFreeVersion() {
        if(buyProPreference != null)
            getPreferenceScreen().addPreference(buyProPreference);
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return super.getActivity();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Clicks are routed by comparing the preference key with the key string resources;
        // returning true marks the click as handled.
        if(preference.getKey().equals(getString(R.string.buy_pro_key))) {
            // The callback wraps this fragment so the billing manager can later call
            // restartActivity.
            BillingManager.getInstance().showBuyDialog(getActivity(), RestartPreferencesCallback.of(this));
            return true;
        }
        else if(preference.getKey().equals(getString(R.string.translate_app_key))) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://app-translations.example/collaboration/project?id=PROJECT_ID"));
            getActivity().startActivity(intent);

            System.out.println("called");
            return true;
        }
        else if(preference.getKey().equals(getString(R.string.rate_the_app_key))) {
            try {
                // startActivity throws when no app handles the market URI, and the catch then
                // shows a snackbar instead of crashing; this branch falls through to return false.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.pierfrancescosoffritti.shuffly"));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                SnackbarHelper.makeSnackbar(getView(), R.string.cant_connect_with_google, -1, Snackbar.LENGTH_LONG);
            }
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends both presenters started in onCreate.
        themeController.unsubscribe();
        lifecycleHelper.unsubscribe();
    }
}
