/*
 * Shows the appearance settings: primary and accent colour pickers, a show-toolbar checkbox and a
 * coloured navigation bar checkbox. Colour picks and the nav-bar option take effect only when
 * PurchasePresenter reports the pro version. Otherwise a buy dialog is shown, and after a colour
 * pick both stored colours are reset to the theme defaults. The two presenters are created in
 * onCreate and disposed in onDestroy, and call back through the view interfaces the fragment
 * implements. For example, showPrimaryColors tints the preference icons.
 */
package com.pierfrancescosoffritti.shuffly.presentation.preferences;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.pierfrancescosoffritti.androidcolorpicker.ColorPickerDialogPreference;
import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.PurchasePresenter;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.RatingCountPresenter;
import com.pierfrancescosoffritti.shuffly.support.BillingManager;
import com.pierfrancescosoffritti.shuffly.utils.ThemeColors;

public class AppearancePreferenceFragment extends com.github.machinarius.preferencefragment.PreferenceFragment implements Preference.OnPreferenceChangeListener, ColorPickerDialogPreference.OnColorSelectedListener, PurchasePresenter.PurchaseView, RatingCountPresenter.RatingCountView {

    private CheckBoxPreference showToolbarPref;
    private ColorPickerDialogPreference primaryColorPref;
    private ColorPickerDialogPreference accentColorPref;
    private CheckBoxPreference coloredNavBarPref;

    /**
     * Read on each colour pick and nav-bar change to decide whether the change is applied or a
     * purchase is offered.
     */
    private PurchasePresenter proPresenter;
    private RatingCountPresenter settingsPresenter;

    public static AppearancePreferenceFragment newInstance() {
        return new AppearancePreferenceFragment();
    }

    /**
     * Each preference gets its own drawable from getDrawable, which is then tinted by multiplying
     * with the primary colour.
     */
    @Override
    public void showPrimaryColors(int primaryColor, int primaryDark) {
        Drawable icon = android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_visibility_24dp);
        icon.setColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY);
        showToolbarPref.setIcon(icon);

        icon = android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_fill_24dp);
        icon.setColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY);
        primaryColorPref.setIcon(icon);

        icon = android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_fill_24dp);
        icon.setColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY);
        accentColorPref.setIcon(icon);

        icon = android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_fill_24dp);
        icon.setColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY);
        coloredNavBarPref.setIcon(icon);
    }

    /**
     * Left empty, so the icons follow only the primary colour.
     */
    @Override
    public void showAccentColor(int accentColor) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be loaded from XML before the findPreference lookups below can find
        // them.
        addPreferencesFromResource(R.xml.pref_appearance);
        setHasOptionsMenu(true);

        showToolbarPref = (CheckBoxPreference) findPreference(getString(R.string.show_toolbar_key));

        // On tablets the show-toolbar option is removed from the screen. The field still holds it,
        // and showPrimaryColors still tints it.
        if( getResources().getBoolean(R.bool.isTablet) )
            getPreferenceScreen().removePreference(showToolbarPref);

        primaryColorPref = (ColorPickerDialogPreference) findPreference(getString(R.string.primary_color_key));
        // Colour picks from both pickers arrive in onColorSelected, which tells them apart by
        // identity.
        primaryColorPref.setOnColorSelectedListener(this);

        accentColorPref = (ColorPickerDialogPreference) findPreference(getString(R.string.accent_color_key));
        accentColorPref.setOnColorSelectedListener(this);

        proPresenter = new PurchasePresenter(this);
        // Starts the pro-version check. isProVersion is queried later, at the moment of each
        // change.
        proPresenter.checkProVersion();

        coloredNavBarPref = (CheckBoxPreference) findPreference(getString(R.string.colored_nav_bar_key));
        // Setting the navigation bar colour needs API 21, and the option is pointless without an
        // on-screen bar, so it is hidden in either case. The listener is still attached to the
        // removed preference object.
        if( !hasSoftNavigationBar(getResources()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP )
            getPreferenceScreen().removePreference(coloredNavBarPref);
        coloredNavBarPref.setOnPreferenceChangeListener(this);

        settingsPresenter = new RatingCountPresenter(this);
        settingsPresenter.refresh();
    }

    /**
     * getIdentifier returns 0 when the framework has no boolean by that name. The id > 0 check
     * keeps getBoolean from being called with an unknown id, which would throw.
     */
    private boolean hasSoftNavigationBar(Resources resources){
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * Pro users get the new colour stored in ThemeColors. Free users get a buy dialog, and both
     * colour keys and both pickers are reset whichever picker changed. Example: a free user picks
     * a primary colour, ThemeColors is not touched, and primary and accent both go back to the
     * defaults.
     */
    @Override
    public void onColorSelected(ColorPickerDialogPreference cpdp, int newColor) {
        if(cpdp == primaryColorPref && proPresenter.isProVersion()) {
            ThemeColors.getInstance().setPrimaryColor(newColor);
        } else if(cpdp == accentColorPref && proPresenter.isProVersion()) {
            ThemeColors.getInstance().setAccentColor(newColor);
        }

        if(! proPresenter.isProVersion()) {
            BillingManager.getInstance().showBuyDialog(getActivity(), PurchaseAgainCallback.forFragment(this));

            // reset colors to default
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt(getString(R.string.primary_color_key), ThemeColors.getInstance().getDefaultPrimaryColor()).apply();
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt(getString(R.string.accent_color_key), ThemeColors.getInstance().getDefaultAccentColor()).apply();
            primaryColorPref.setColor(ThemeColors.getInstance().getDefaultPrimaryColor());
            accentColorPref.setColor(ThemeColors.getInstance().getDefaultAccentColor());
        }
    }

    /**
     * Casts the host to PreferencesActivity, so a different host activity would throw
     * ClassCastException.
     */
    final void requestPurchase() {
        ((PreferencesActivity)getActivity()).startPurchase();
    }

    final void requestPurchaseAgain() {
        ((PreferencesActivity)getActivity()).startPurchase();
    }

    /**
     * In both pro and free states the pickers stay selectable. The pro check happens when a colour
     * is picked.
     */
    @Override
    public void showProVersion() {
        primaryColorPref.setSelectable(true);
        accentColorPref.setSelectable(true);
    }

    @Override
    public void showFreeVersion() {
        primaryColorPref.setSelectable(true);
        accentColorPref.setSelectable(true);
    }

    /**
     * Returning false rejects the new value, so it is not stored and the checkbox keeps its old
     * state. That is the case for free users, for any other preference and below API 21.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        if(preference == coloredNavBarPref && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(! proPresenter.isProVersion()) {
                BillingManager.getInstance().showBuyDialog(getActivity(), PurchaseCallback.forFragment(this));
                return false;
            } else {
                // true colours the bar with the current primary colour; false sets it to black.
                if( (boolean)newValue )
                    getActivity().getWindow().setNavigationBarColor(ThemeColors.getInstance().getPrimaryColor());
                else
                    getActivity().getWindow().setNavigationBarColor(android.support.v4.content.ContextCompat.getColor(getContext(), android.R.color.black));

                // Posted so listeners of ThemeColors primary-colour events can re-apply their
                // colours.
                ThemeColors.getInstance().postEvent(new ThemeColors.PrimaryColorEvent());
                return true;
            }
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        settingsPresenter.dispose();
        proPresenter.dispose();
    }
}
