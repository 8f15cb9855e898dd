/*
 * Test rule that starts the app the way the launcher does and gives tests small, checked actions
 * on MainActivity. launchAsIs resolves the package's launch intent, runs SplashActivity, passes
 * the intent the splash started to Screens.launch, and waits for the player to cue a video. launch
 * first stores that the intro was seen. After a launch, controller and activity hold the running
 * screen. The helpers click, pressBack, openDrawer and clickDrawerItem each end with idle, so
 * animations finish before the next assertion. after closes every screen and resets shared state
 * before the inherited cleanup.
 */
package com.pierfrancescosoffritti.shuffly.presentation.mainActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.support.design.internal.NavigationMenuItemView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.presentation.Screens;
import com.pierfrancescosoffritti.shuffly.presentation.SplashActivity;
import com.pierfrancescosoffritti.shuffly.youtube.LocalYouTube;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The local YouTube server plus the app started as the manifest declares it: the launcher activity
 * (SplashActivity), then the MainActivity it starts. Helpers tap the screen's views and drawer.
 */
public class MainScreen extends LocalYouTube {

    /**
     * Set by launchAsIs and null before the first launch, so every helper here needs a launch
     * first.
     */
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    @Override
    protected void after() {
        Screens.closeAll();
        // the signed-in account is kept process-wide: a later test starts signed out
        MediaLibrary.getInstance().getSearchState().reset();
        // The inherited cleanup runs last, after the screens are closed and the search state is
        // reset.
        super.after();
    }

    /** The user leaves the app: the activity is destroyed, the process stays. */
    public void quit() {
        // Takes the activity through pause, stop and destroy in order; the application and its
        // singletons remain for the next launch.
        controller.pause().stop().destroy();
        settle();
    }

    /** Starts the app after the first start (the intro already seen) and waits for the first video. */
    public MainActivity launch() {
        // commit writes synchronously, so the flag is stored before MainActivity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("firstStart", false).commit();
        return launchAsIs();
    }

    /** Starts the app with the stored preferences as they are and waits for the first video. */
    public MainActivity launchAsIs() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails if the manifest's launcher activity is not SplashActivity.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // setup runs the splash through creation, start and resume; the splash must start
        // MainActivity and finish itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        controller = Screens.launch(MainActivity.class, main);
        activity = controller.get();
        // Waits up to 10 s until the player has a video id.
        waitFor(() -> player().getVideoId() != null);
        // the start's other pages come in too, so the cued video is the one the start settles on
        settle();
        return activity;
    }

    public YouTubePlayerView player() {
        return activity.findViewById(R.id.youtube_player_view);
    }

    public <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    public DrawerLayout drawerLayout() {
        return activity.drawerLayout;
    }

    public NavigationView navigationView() {
        return activity.navigationView;
    }

    public View drawerHeader() {
        return activity.navigationHeader;
    }

    public void click(int id) {
        click(view(id));
    }

    public void click(View view) {
        // The test fails on a hidden view, or on a view whose performClick returns false because
        // no click listener ran; idle then lets the resulting animations end.
        assertTrue(view.isShown());
        assertTrue(view.performClick());
        idle();
    }

    public void pressBack() {
        // Calls onBackPressed directly, then idles so that any fragment pop or full-screen exit
        // completes.
        activity.onBackPressed();
        idle();
    }

    /** Runs the main looper until the condition holds (background work included), at most 10 s. */
    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // One idle runs before the first check, so posted work runs even when the condition holds
        // at once.
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // a frame of the main looper's clock, so layout passes run too
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        // After 10 s of wall time the condition is checked once more, and the test fails if it
        // still does not hold.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Runs the main looper for a second of its clock, drawing the window on each frame, so that
     * animations end (the drawer slides in computeScroll, which runs while drawing).
     */
    public void idle() {
        View decor = activity.getWindow().getDecorView();
        // The bitmap is at least 1×1 because Bitmap.createBitmap rejects a zero width or height,
        // which the decor has before its first layout.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms give 960 ms of looper time.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
    }

    public boolean isDrawerOpen() {
        return activity.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    /** Opens the drawer with the toolbar's menu button. */
    public void openDrawer() {
        Toolbar toolbar = view(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar, then requires the drawer to be open; any
        // other image button there would be clicked too.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                click(toolbar.getChildAt(i));
        assertTrue(isDrawerOpen());
    }

    /** Taps the drawer's shown entry of the menu item. */
    public void clickDrawerItem(int itemId) {
        // Matches the drawer's item view by its menu item id. Hidden entries are skipped, so an
        // entry that is not shown fails the assert below.
        View item = find(activity.navigationView, v -> v instanceof NavigationMenuItemView
                && ((NavigationMenuItemView) v).getItemData().getItemId() == itemId);
        assertTrue("no shown item " + itemId, item != null);
        click(item);
    }

    /** The first shown view under root that shows the text, or null. */
    public static TextView findText(View root, String text) {
        // contentEquals compares characters, so a spanned CharSequence matches a String with the
        // same text.
        return (TextView) find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    private static View find(View root, java.util.function.Predicate<View> match) {
        // The search is depth-first, a parent before its children, and the first match wins; a
        // view that is not shown cuts off its whole subtree.
        if (!root.isShown())
            return null;
        if (match.test(root))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null)
                    return found;
            }
        return null;
    }
}
