/*
 * Exercises MainActivity's start-up and full-screen behaviour through the MainScreen rule and the
 * real AppApplication. The intro test relies on launchAsIs keeping the stored preferences, while
 * the others use launch, which marks the intro as seen. The rate test calls the application's
 * onCreate directly to raise its start count between launches. rotate changes the resource
 * qualifiers and passes the new configuration to the activity's controller. assertFullScreen
 * checks each piece that the player's full-screen mode hides or locks.
 */
package com.pierfrancescosoffritti.shuffly.presentation.mainActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pierfrancescosoffritti.shuffly.AppApplication;
import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.intro.ShufflyIntro;
import com.pierfrancescosoffritti.shuffly.utils.ThemeColors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public MainScreen screen = new MainScreen();

    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();

    @Test
    public void theIntroOpensOnTheFirstStartOnly() {
        // The first launchAsIs starts the intro. After quit the stored preferences remain, so the
        // second start opens nothing.
        screen.launchAsIs();
        assertEquals(ShufflyIntro.class.getName(), shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
        screen.quit();

        screen.launchAsIs();
        assertNull(shadowOf(screen.activity).getNextStartedActivity());
    }

    @Test
    public void theRateDialogShowsFromTheFourthStartAndRateOpensTheStore() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Each onCreate counts one start, and two calls give 3, so one start was already counted
        // before these calls.
        app.onCreate();
        app.onCreate();
        assertEquals(3, app.getStartCount());
        screen.launch();
        // At 3 starts no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        screen.quit();

        // The fourth start shows the rate dialog. Its positive button opens the store with a
        // market URI and sets the rated flag in the default preferences.
        app.onCreate();
        screen.launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        screen.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        Intent store = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
        assertTrue(preferences.getBoolean("APP_RATED_7_TIMES", false));
    }

    @Test
    public void toolbarStatusAndNavigationBarsFollowTheThemeColours() {
        // The colour and the coloured-navigation flag are committed synchronously before the
        // launch, so the activity reads them on creation.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt(app.getString(R.string.primary_color_key), 0xff2e7d32)
                .putBoolean(app.getString(R.string.colored_nav_bar_key), true).commit();
        screen.launch();
        assertBars(0xff2e7d32);

        // A colour change at runtime must reach the open screen; the wait ends when the toolbar
        // shows it.
        ThemeColors.getInstance().setPrimaryColor(0xff6a1b9a);
        screen.waitFor(() -> ((ColorDrawable) screen.view(R.id.toolbar).getBackground()).getColor() == 0xff6a1b9a);
        assertBars(0xff6a1b9a);
    }

    private void assertBars(int primary) {
        assertEquals(primary, ((ColorDrawable) screen.view(R.id.toolbar).getBackground()).getColor());
        assertEquals(ThemeColors.getInstance().getPrimaryColorDark(), ((ColorDrawable) screen.drawerLayout().getStatusBarBackgroundDrawable()).getColor());
        // The dark variant must differ from the primary, so that the status bar and toolbar checks
        // cannot pass on the same value.
        assertTrue(ThemeColors.getInstance().getPrimaryColorDark() != primary);
        // The navigation bar follows the primary colour because the flag was set to true before
        // the launch.
        assertEquals(primary, screen.activity.getWindow().getNavigationBarColor());
    }

    @Test
    public void turningToLandscapeShowsThePlayerFullScreenAndBackOrPortraitLeavesIt() {
        screen.launch();

        // Landscape enters full screen and makes the activity request sensor landscape.
        rotate("+land");
        assertFullScreen(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.activity.getRequestedOrientation());

        // Back leaves full screen without finishing the activity.
        screen.pressBack();
        assertFullScreen(false);
        assertFalse(screen.activity.isFinishing());

        // Full screen entered by hand is also left when the device turns to portrait.
        screen.player().enterFullScreen();
        screen.idle();
        assertFullScreen(true);
        rotate("+port");
        assertFullScreen(false);
    }

    @Test
    public void inFullScreenTheShuffleActionOffersProToAnUnpaidUserAndLeavesFullScreen() {
        screen.launch();
        rotate("+land");
        String video = screen.player().getVideoId();

        // For an unpaid user the right custom action shows the pro offer instead of shuffling:
        // full screen ends and the video id stays the same.
        screen.click(screen.player().getCustomActionRight());
        assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFullScreen(false);
        assertEquals(video, screen.player().getVideoId());
    }

    private void rotate(String qualifiers) {
        // Qualifiers starting with + are added to the current ones, so "+land" changes only the
        // orientation. The controller then delivers the new configuration, and idle lets the
        // layout settle.
        RuntimeEnvironment.setQualifiers(qualifiers);
        screen.controller.configurationChange(app.getResources().getConfiguration());
        screen.idle();
    }

    private void assertFullScreen(boolean fullScreen) {
        assertEquals(fullScreen, screen.player().isFullScreen());
        assertEquals(!fullScreen, screen.activity.getSupportActionBar().isShowing());
        assertEquals(!fullScreen, screen.view(R.id.video_controls).isShown());
        assertEquals(!fullScreen, screen.view(R.id.sliding_drawer_collapsed_view).isShown());
        // In full screen the start drawer is locked closed, so it cannot be opened over the
        // player; otherwise it is unlocked.
        assertEquals(fullScreen ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED,
                screen.drawerLayout().getDrawerLockMode(GravityCompat.START));
    }
}
