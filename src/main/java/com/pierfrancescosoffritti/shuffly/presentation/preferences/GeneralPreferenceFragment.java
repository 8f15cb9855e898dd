/*
 * Shows the general settings: a content location list and two checkboxes. onCreate builds a
 * ContentLocationLoader, whose result fills the list's entries later, and a RatingCountPresenter
 * that tints the icons through showPrimaryColors. While the fragment is resumed it listens for
 * shared preference changes and passes a new content location to LocationManager. Both helpers are
 * disposed in onDestroy.
 */
package com.pierfrancescosoffritti.shuffly.presentation.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.support.v4.util.Pair;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.network.location.LocationManager;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.RatingCountPresenter;
import com.pierfrancescosoffritti.shuffly.utils.widget.AsyncListPreference;

import java.util.List;

public class GeneralPreferenceFragment extends com.github.machinarius.preferencefragment.PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, RatingCountPresenter.RatingCountView, ContentLocationLoader.ContentLocationListener {

    private AsyncListPreference contentLocationPref;
    private CheckBoxPreference saveHistoryPref;
    private CheckBoxPreference rememberContentPref;

    private RatingCountPresenter presenter;
    private ContentLocationLoader locationLoader;

    public static GeneralPreferenceFragment newInstance() {
        return new GeneralPreferenceFragment();
    }

    @Override
    public void showPrimaryColors(int primaryColor, int primaryDark) {

        Drawable icon = android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_earth_24dp);
        icon.setColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY);
        contentLocationPref.setIcon(icon);
        // The same tinted drawable is used for the list row and for its selection dialog.
        contentLocationPref.setDialogIcon(icon);

        icon = android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_history_24dp);
        icon.setColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY);
        saveHistoryPref.setIcon(icon);

        icon = android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_content_save_24dp);
        icon.setColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY);
        rememberContentPref.setIcon(icon);
    }

    @Override
    public void showAccentColor(int accentColor) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);
        setHasOptionsMenu(true);

        contentLocationPref = (AsyncListPreference) findPreference(getString(R.string.content_location_key));

        saveHistoryPref = (CheckBoxPreference) findPreference(getString(R.string.save_history_key));
        rememberContentPref = (CheckBoxPreference) findPreference(getString(R.string.remember_selected_content_key));

        // Construction alone starts the location fetch. onLocationsLoaded runs later on the main
        // thread.
        locationLoader = new ContentLocationLoader(this);

        presenter = new RatingCountPresenter(this);
        presenter.refresh();
    }

    @Override
    public void onLocationsLoaded(List<Pair<String, String>> channelsList) {

        CharSequence[] channelsNames = new CharSequence[channelsList.size()];
        CharSequence[] channelsIds = new CharSequence[channelsList.size()];

        for(int i = 0; i < channelsList.size(); i++) {
            channelsNames[i] = channelsList.get(i).first;
            channelsIds[i] = channelsList.get(i).second;
        }

        contentLocationPref.setEntries(channelsNames);
        contentLocationPref.setEntryValues(channelsIds);
        contentLocationPref.setLoaded(true);
    }


    @Override
    public Context getContext() {
        return super.getActivity();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Takes the country from the new value, falling back to getCountry if the key holds
        // nothing.
        if(key.equals(getString(R.string.content_location_key))) {
            // Changes to any other key are ignored.
            LocationManager.getInstance().setCountry(sharedPreferences.getString(key, LocationManager.getInstance().getCountry()));
        }

    }

    /**
     * This registration is paired with the unregistration in onPause().
     */
    @Override
    public void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause so no change callbacks arrive once the fragment is
        // paused.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationLoader.dispose();
        presenter.dispose();
    }
}
