/*
 * Checks the settings screen as an unpaid user reaches it. startApp launches MainActivity, and
 * openFromTheDrawer runs the drawer's settings action and builds PreferencesActivity from the
 * intent it started. click selects a tab, gets that tab's preference fragment through page, and
 * taps the entry whose title matches a string resource. setConnected switches the shadow network
 * and broadcasts the change so that the app reacts. The tests cover the content location list from
 * the local server, two switches, the colour lock with its purchase offer, and the support
 * entries.
 */
package com.pierfrancescosoffritti.shuffly.presentation.preferences;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.network.location.LocationManager;
import com.pierfrancescosoffritti.shuffly.presentation.mainActivity.MainActivity;
import com.pierfrancescosoffritti.shuffly.utils.ThemeColors;
import com.pierfrancescosoffritti.shuffly.youtube.LocalYouTube;

import com.pierfrancescosoffritti.shuffly.presentation.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings, opened from the drawer of the started app, for an unpaid user.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

    @Rule public LocalYouTube youtube = new LocalYouTube();

    private MainActivity main;
    private PreferencesActivity settings;
    /**
     * The default shared preferences, read to check what the settings wrote.
     */
    private SharedPreferences preferences;

    @Before
    public void startApp() {
        main = Screens.start(MainActivity.class, null);
    }

    private void openFromTheDrawer() {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_item_settings, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        settings = Screens.start(PreferencesActivity.class, intent);
        preferences = PreferenceManager.getDefaultSharedPreferences(settings);
    }

    private void setConnected(boolean connected) {
        // A null active network stands for offline, and a connected Wi-Fi info for online.
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The broadcast tells the app's receivers about the change, and running the looper
        // delivers it.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    private com.github.machinarius.preferencefragment.PreferenceFragment page(int tab) {
        ViewPager pager = settings.findViewById(R.id.view_pager);
        // Asks the pager's adapter for the fragment at a tab index. In these tests 0 holds content
        // location and history, 1 the primary colour, and 2 buy, rate and translate.
        return (com.github.machinarius.preferencefragment.PreferenceFragment) pager.getAdapter().instantiateItem(pager, tab);
    }

    /** Selects a tab and clicks the entry with the given title on it. */
    private void click(int tab, int title) {
        ((TabLayout) settings.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Idles so that the tab's page is in place before its list is read.
        ShadowLooper.idleMainLooper();
        ListView list = page(tab).getListView();
        int position = 0;
        // A linear search of the list's adapter by title with no bound, so the title must be on
        // that tab.
        while (!settings.getString(title).equals(((Preference) list.getAdapter().getItem(position)).getTitle().toString()))
            position++;
        // performItemClick runs the list's item-click listener as a tap on that row would; the
        // view argument is null.
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    private static List<String> items(AlertDialog dialog) {
        List<String> items = new ArrayList<>();
        ListAdapter adapter = dialog.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            items.add(adapter.getItem(i).toString());
        return items;
    }

    @Test
    public void generalLoadsTheContentLocationsFromTheRegionsCallAndTheChosenOneSetsTheRegion() throws Exception {
        // offline the regions call waits, and the entry shows that the list is loading
        setConnected(false);
        // Offline, tapping content location shows a ProgressDialog while the regions call waits.
        openFromTheDrawer();
        click(0, R.string.content_location);
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());

        // the connection returns: the list replaces the loading dialog
        setConnected(true);
        ListPreference location = (ListPreference) page(0).findPreference(settings.getString(R.string.content_location_key));
        long end = System.currentTimeMillis() + 10000;
        // The entries stay null until the regions arrive, and are polled for up to 10 s of wall
        // time.
        while (location.getEntries() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertFalse(loading.isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("United States", "Italy", "United Kingdom", "Germany"), items(dialog));
        // Item 1 is Italy, whose value IT must be stored and applied to LocationManager.
        shadowOf(dialog).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("IT", preferences.getString(settings.getString(R.string.content_location_key), null));
        assertEquals("IT", LocationManager.getInstance().getCountry());

        // save history is on and remember content off until clicked
        click(0, R.string.save_history);
        click(0, R.string.remember_selected_content);
        assertFalse(preferences.getBoolean(settings.getString(R.string.save_history_key), true));
        assertTrue(preferences.getBoolean(settings.getString(R.string.remember_selected_content_key), false));
    }

    private void assertBuyDialogShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(settings.getString(R.string.buy_pro), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Dismissed, so the next check cannot pass on this dialog while it is still showing.
        dialog.dismiss();
    }

    @Test
    public void aPickedColourStaysLockedForAnUnpaidUserAndOffersThePurchase() {
        openFromTheDrawer();
        // The colour before the pick, kept to check that it does not change.
        int primary = ThemeColors.getInstance().getPrimaryColor();

        click(1, R.string.primary_color);
        // Picks the first colour in the list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();

        assertBuyDialogShown();
        assertEquals(primary, ThemeColors.getInstance().getPrimaryColor());
        // The stored colour is still the default primary, so the locked pick was not saved.
        assertEquals(ThemeColors.getInstance().getDefaultPrimaryColor(), preferences.getInt(settings.getString(R.string.primary_color_key), 0));
    }

    @Test
    public void supportOffersBuyRateAndTranslate() {
        openFromTheDrawer();
        click(2, R.string.buy_pro_title);
        assertBuyDialogShown();

        click(2, R.string.rate_the_app_title);
        // Rate opens the store page of the app's package.
        assertEquals("market://details?id=com.pierfrancescosoffritti.shuffly", shadowOf(settings).getNextStartedActivity().getDataString());

        click(2, R.string.translate_app);
        Intent translate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, translate.getAction());
        // Translate opens an https web page.
        assertTrue(translate.getDataString().startsWith("https://"));
    }
}
