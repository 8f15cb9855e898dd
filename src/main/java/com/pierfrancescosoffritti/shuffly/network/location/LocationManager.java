/*
 * Keeps one process-wide region, read from the default shared preferences by init or set directly,
 * and a fixed page size. getCountry resolves the region on every call, so a later setCountry or
 * locale change is seen by the next request.
 */
package com.pierfrancescosoffritti.shuffly.network.location;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.pierfrancescosoffritti.shuffly.R;

import java.util.Locale;

/**
 * Holds the region the content is fetched for, and the page size of every paged request.
 */
public class LocationManager {

    private static final LocationManager instance = new LocationManager();

    /**
     * maxResults of every paged request. Stored page tokens are only valid for the page size they
     * were made with, so it must not change.
     */
    private static final long PAGE_SIZE = 10;

    /**
     * Null until init or setCountry; null and empty both mean that nothing is chosen.
     */
    private String country;

    private LocationManager() {
    }

    public static LocationManager getInstance() {
        return instance;
    }

    /**
     * Reads the region chosen in the settings (content_location_key), if any.
     */
    public void init(Activity activity) {
        country = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(activity.getString(R.string.content_location_key), null);
    }

    /**
     * Returns the two-letter region code: the one chosen in the settings, else the device's
     * country.
     */
    public String getCountry() {
        // For example, with nothing chosen and a device locale of it_IT the result is "IT", and
        // with a locale that has no country it is "US".
        if (country != null && !country.isEmpty())
            return country;
        String deviceCountry = Locale.getDefault().getCountry();
        return deviceCountry.isEmpty() ? "US" : deviceCountry;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Returns the page size (maxResults) of paged requests.
     */
    public long getPageSize() {
        return PAGE_SIZE;
    }
}
