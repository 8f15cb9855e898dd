/*
 * Checks the navigation drawer's entries on the started app through the MainScreen rule. Each test
 * calls launch, opens the drawer with the toolbar button and taps an entry with clickDrawerItem.
 * It then inspects the toolbar title, the fragment stack, the player state, dialogs or the intents
 * the activity started. openSection adds the check that a tap closes the drawer, and assertSection
 * reads the top fragment and the stack size. The header tests wait for the local account name
 * after signing in, and for Login to return after signing out.
 */
package com.pierfrancescosoffritti.shuffly.presentation.drawer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.auth.AuthHelper;
import com.pierfrancescosoffritti.shuffly.presentation.ShuffleFragment;
import com.pierfrancescosoffritti.shuffly.presentation.VideoListFragment;
import com.pierfrancescosoffritti.shuffly.presentation.mainActivity.MainScreen;
import com.pierfrancescosoffritti.shuffly.presentation.preferences.PreferencesActivity;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp") // a phone whose drawer shows all its entries
public class DrawerItemListenerTest {

    /**
     * The rule holds the launched activity and its controller and closes the screens after each
     * test.
     */
    @Rule
    public MainScreen screen = new MainScreen();

    @Test
    public void favouritesAndHistoryCoverThePausedPlayerAndWatchOrBackReturnToIt() {
        screen.launch();

        // Favourites covers the watch screen, and the player must be paused behind it.
        openSection(R.id.menu_item_favourites);
        assertSection("Favourite videos", VideoListFragment.class);
        assertEquals(YouTubePlayerView.PAUSED, screen.player().getState());
        openSection(R.id.menu_item_history);
        assertSection("History", VideoListFragment.class);
        // Watch returns to the shuffle screen with the list fragment gone, which assertSection
        // proves by a size of 1.
        openSection(R.id.menu_item_watch);
        assertSection("Shuffly", ShuffleFragment.class);

        // Back from a section pops it instead of leaving the app, and the watch entry is checked
        // again.
        openSection(R.id.menu_item_history);
        screen.pressBack();
        assertSection("Shuffly", ShuffleFragment.class);
        assertTrue(screen.navigationView().getMenu().findItem(R.id.menu_item_watch).isChecked());
        assertFalse(screen.activity.isFinishing());
    }

    private void openSection(int itemId) {
        screen.openDrawer();
        screen.clickDrawerItem(itemId);
        // A tap on an entry must close the drawer; every section opened through this helper checks
        // it.
        assertFalse(screen.isDrawerOpen());
    }

    // the toolbar title and the fragment on top of the container
    private void assertSection(String title, Class<? extends Fragment> top) {
        assertEquals(title, screen.activity.getSupportActionBar().getTitle());
        List<Fragment> fragments = screen.activity.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the top one. The shuffle screen
        // stands alone with 1 fragment, while a list section sits above it with 2; e.g. opening
        // history then pressing back shrinks the list from 2 to 1.
        assertEquals(top, fragments.get(fragments.size() - 1).getClass());
        assertEquals(top == ShuffleFragment.class ? 1 : 2, fragments.size());
    }

    @Test
    public void theHeaderSignsInAndOutAndShowsTheAccount() {
        screen.launch();
        screen.openDrawer();
        // Signed out, the menu shows no Logout entry; findText searches shown views only.
        assertNull(MainScreen.findText(screen.navigationView(), "Logout"));

        // The header tap makes the Login entry shown, and clickDrawerItem fails if it is not.
        screen.click(screen.drawerHeader());
        screen.clickDrawerItem(R.id.menu_item_login);
        // Sign-in goes through the local server in the background, so the test waits for its
        // account name in the header.
        screen.waitFor(() -> MainScreen.findText(screen.drawerHeader(), "Local Listener") != null);
        assertTrue(AuthHelper.getInstance().isSignedIn());

        screen.click(screen.drawerHeader());
        // Signed in, the header tap shows Logout and not Login.
        assertNull(MainScreen.findText(screen.navigationView(), "Login"));
        screen.clickDrawerItem(R.id.menu_item_logout);
        screen.waitFor(() -> MainScreen.findText(screen.drawerHeader(), "Login") != null);
        assertFalse(AuthHelper.getInstance().isSignedIn());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land") // a tablet, whose header sits in the toolbar
    public void onATabletInLandscapeTheToolbarShowsTheAccount() {
        screen.launch();
        // On a tablet the header label must lie inside the toolbar's bounds, both before and after
        // signing in.
        assertInToolbar("Login");

        screen.click(screen.drawerHeader());
        screen.clickDrawerItem(R.id.menu_item_login);
        screen.waitFor(() -> MainScreen.findText(screen.drawerHeader(), "Local Listener") != null);
        // An extra idle lets the new label lay out before its bounds are measured.
        screen.idle();
        assertInToolbar("Local Listener");
    }

    private void assertInToolbar(String text) {
        // Both arrays receive window coordinates from getLocationOnScreen, with x at index 0 and y
        // at index 1.
        int[] toolbar = new int[2], shown = new int[2];
        View bar = screen.view(R.id.toolbar);
        View label = MainScreen.findText(screen.drawerHeader(), text);
        bar.getLocationOnScreen(toolbar);
        label.getLocationOnScreen(shown);
        // A zero-size label could fit any bounds, so a positive size is required first.
        assertTrue(label.getHeight() > 0 && label.getWidth() > 0);
        // The label's top and bottom must lie within the toolbar's; e.g. a toolbar at y 0 with
        // height 64 holds a label at y 20 with height 24, since 20+24 <= 64.
        assertTrue(shown[1] >= toolbar[1] && shown[1] + label.getHeight() <= toolbar[1] + bar.getHeight());
        assertTrue(shown[0] >= toolbar[0] && shown[0] + label.getWidth() <= toolbar[0] + bar.getWidth());
    }

    @Test
    public void settingsAndWebsiteOpenTheirPages() {
        screen.launch();
        openSection(R.id.menu_item_settings);
        // Settings must be started for a result, so its intent is read from the for-result queue
        // together with its request code.
        ShadowActivity.IntentForResult settings = shadowOf(screen.activity).getNextStartedActivityForResult();
        assertEquals(PreferencesActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(10, settings.requestCode);

        openSection(R.id.menu_item_info);
        // The info entry opens a web page through a view intent with the http scheme.
        Intent website = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("http", website.getData().getScheme());
    }

    @Test
    public void buyProOffersThePurchase() {
        screen.launch();
        openSection(R.id.menu_item_buy_pro_version);

        // The latest alert dialog is the one the buy entry showed, and it must have a positive
        // button to accept the purchase.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void feedbackSendsAnEmailOrOpensTheCommunity() {
        screen.launch();
        screen.openDrawer();
        screen.clickDrawerItem(R.id.menu_item_send_feedback);
        // The feedback dialog's positive button sends an email. The started intent is a chooser
        // whose EXTRA_INTENT holds the mailto SENDTO intent.
        screen.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent chooser = shadowOf(screen.activity).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());

        // The drawer closed after the first tap, so it is opened again; this time the negative
        // button opens the community page.
        screen.openDrawer();
        screen.clickDrawerItem(R.id.menu_item_send_feedback);
        screen.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent community = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, community.getAction());
        assertTrue(community.getData().getScheme().startsWith("http"));
    }
}
