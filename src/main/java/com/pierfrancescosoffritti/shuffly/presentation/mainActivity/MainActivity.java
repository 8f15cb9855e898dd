/*
 * Hosts the main screen. onCreate binds the views, sets up shared singletons and storage, chooses
 * a tablet or phone LayoutStrategy, and then hands toolbar, drawer, full-screen, orientation,
 * resume, stop and back-button handling to that strategy. The shuffle fragment is added on a fresh
 * start and looked up again after recreation. The rating-dialog listeners and the purchase
 * callback call back into the static and package-level methods here, and every rating path writes
 * the same APP_RATED_7_TIMES preference key. Receivers follow the lifecycle: the connectivity
 * receiver lives from onCreate to onDestroy, and the billing receiver from onResume to onPause.
 */
package com.pierfrancescosoffritti.shuffly.presentation.mainActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pierfrancescosoffritti.common.Analytics;
import com.pierfrancescosoffritti.shuffly.AppApplication;
import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.auth.AuthHelper;
import com.pierfrancescosoffritti.shuffly.prefs.Migrations;
import com.pierfrancescosoffritti.shuffly.prefs.VideoQueryPreferences;
import com.pierfrancescosoffritti.shuffly.events.InventoryEvents;
import com.pierfrancescosoffritti.shuffly.events.PlaylistEvents;
import com.pierfrancescosoffritti.shuffly.network.ConnectivityReceiver;
import com.pierfrancescosoffritti.shuffly.network.NetworkQueue;
import com.pierfrancescosoffritti.shuffly.network.location.LocationManager;
import com.pierfrancescosoffritti.shuffly.presentation.ShuffleFragment;
import com.pierfrancescosoffritti.shuffly.presentation.drawer.DrawerItemListener;
import com.pierfrancescosoffritti.shuffly.presentation.drawer.NavigationHeaderController;
import com.pierfrancescosoffritti.shuffly.presentation.intro.ShufflyIntro;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.RatingCountPresenter;
import com.pierfrancescosoffritti.shuffly.support.BillingManager;
import com.pierfrancescosoffritti.shuffly.support.RestoreReceiver;
import com.pierfrancescosoffritti.shuffly.support.util.BillingResult;
import com.pierfrancescosoffritti.shuffly.support.util.Consumer;
import com.pierfrancescosoffritti.shuffly.utils.AnalyticsTracker;
import com.pierfrancescosoffritti.shuffly.utils.SnackbarHelper;
import com.pierfrancescosoffritti.shuffly.utils.ThemeColors;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

public class MainActivity extends AppCompatActivity implements ShuffleFragment.ShuffleFragmentListener, RatingCountPresenter.RatingCountView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.root_fragment)
    FrameLayout rootFragment;
    @BindView(R.id.views_container)
    ViewGroup viewsContainer;

    /**
     * Assigned near the end of onCreate, after the strategy's first handleConfiguration call, so
     * the strategy can see it as null at that point; onBackPressed uses it without a null check.
     */
    ShuffleFragment shuffleFragment;

    /**
     * Filled in by PhoneLayoutStrategy.setupDrawer with the navigation view's first header.
     */
    View navigationHeader;

    private RatingCountPresenter activityPresenter;

    private ConnectivityReceiver connectivityReceiver;
    private RestoreReceiver billingReceiver;

    /**
     * Created in setupDrawerAndNavigation before the strategy's setupDrawer, which hands it the
     * header view; released in onDestroy.
     */
    NavigationHeaderController navigationController;

    /**
     * Chosen once in onCreate, before any method that calls into it runs.
     */
    private LayoutStrategy layoutStrategy;

    /**
     * Called when the rating dialog is dismissed. apply writes the flag asynchronously, and once
     * the flag is true showRateDialog returns early.
     */
    static void markAppRated(SharedPreferences preferences, DialogInterface dialog) {
        preferences.edit().putBoolean("APP_RATED_7_TIMES", true).apply();
    }

    /**
     * Runs for the already-rated button and writes the same key as markAppRated.
     */
    static void markAppRatedOnClick(SharedPreferences preferences, DialogInterface dialogInterface, int i) {
        preferences.edit().putBoolean("APP_RATED_7_TIMES", true).apply();
    }

    /**
     * Only a successful result marks pro_version purchased and posts InventoryLoaded; a failed
     * result changes nothing here.
     */
    static void checkProVersion(BillingResult result, Consumer purchase) {
        if(result.isSuccess()) {
            BillingManager.getInstance().markPurchased("pro_version");
            InventoryEvents.getInstance().post(new InventoryEvents.InventoryLoaded());
        }
    }

    /**
     * The flag is written before startActivity, so the dialog stays off even if launching the
     * store throws; the exception is printed, not rethrown.
     */
    final void openStorePage(SharedPreferences preferences, DialogInterface dialog, int which) {
        try {
            preferences.edit().putBoolean("APP_RATED_7_TIMES", true).apply();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.shuffly")));
        } catch (Exception e) { e.printStackTrace(); }
    }

    private void showRateDialog() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean alreadyRated = preferences.getBoolean("APP_RATED_7_TIMES", false);

        // Example: a start count of 3 returns at once, while a count of 4 with the flag still
        // false shows the dialog.
        if(((AppApplication)getApplication()).getStartCount() < 4 || alreadyRated)
            return;

        Spanned message;
        // N and above use the mode-taking fromHtml; older releases use the single-argument
        // overload.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            message = Html.fromHtml(getString(R.string.rate_the_app_message), Html.FROM_HTML_MODE_LEGACY);
        }else{
            //noinspection deprecation
            message = Html.fromHtml(getString(R.string.rate_the_app_message));
        }

        // Either button leads to the flag being written, and so does dismissal, because
        // AlertDialog buttons dismiss the dialog and the dismiss listener then runs.
        new AlertDialog.Builder(this)
            .setTitle(R.string.using_for_a_while)
            .setMessage(message)
            .setPositiveButton(R.string.rate_the_app, RateAppClickListener.create(this, preferences))
            .setNegativeButton(R.string.already_rated, AlreadyRatedClickListener.create(preferences))
            .setOnDismissListener(RateDismissListener.create(preferences))
            .create()
            .show();

        // Logged each time the dialog is actually shown, never on the early return.
        AnalyticsTracker.getInstance().logRateAppPopupShown();
    }

    private void showIntroIfFirstStart() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as true, so the intro starts on the first launch and the flag then
        // turns false. onCreate carries on afterwards and builds this activity beneath the intro.
        if(preferences.getBoolean("firstStart", true)) {

            ActivityCompat.startActivity(this, new Intent(this, ShufflyIntro.class), null);

            preferences.edit().putBoolean("firstStart", false).apply();
        }
    }

    private void setupToolbarAndStrategy() {
        // This must come before the strategy's setupToolbar and before any hideToolbar or
        // showToolbar call, because the phone strategy goes through getSupportActionBar.
        setSupportActionBar(toolbar);
        layoutStrategy.setupToolbar();
    }

    private void setupDrawerAndNavigation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and above the window status bar becomes transparent, and the drawer
            // paints that area instead through setStatusBarBackgroundColor in showPrimaryColors.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }

        // This must precede layoutStrategy.setupDrawer, because the phone strategy passes the
        // header view to this controller.
        navigationController = new NavigationHeaderController(this, drawerLayout, navigationView);
        layoutStrategy.setupDrawer();

        // The toggle links drawer open and close to the toolbar's navigation button and uses the
        // two strings as its open and close descriptions.
        drawerLayout.addDrawerListener(new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close));

        // Menu item selection goes to DrawerItemListener, which is given the root_fragment
        // container id.
        navigationView.setNavigationItemSelectedListener(new DrawerItemListener(this, R.id.root_fragment, true));
    }

    // applies the given colors to the toolbar, the status bar and, if enabled, the navigation bar
    @Override
    public void showPrimaryColors(int primaryColor, int primaryColorDark) {
        // primaryColor colors the toolbar and optionally the navigation bar; primaryColorDark
        // colors the status bar.
        toolbar.setBackgroundColor(primaryColor);
        drawerLayout.setStatusBarBackgroundColor(primaryColorDark);


        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            // The preference defaults to false, so the navigation bar stays black unless colouring
            // is switched on.
            if(sharedPref.getBoolean(getString(R.string.colored_nav_bar_key), false))
                getWindow().setNavigationBarColor(primaryColor);
            else
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, android.R.color.black));
        }
    }
    @Override
    public void showAccentColor(int accentColor) {}

    @Override
    public void onDrawerModeChanged(boolean fullScreen) {
        // On N and above, multi-window mode forces full screen whatever the caller passed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode())
            fullScreen = true;

        layoutStrategy.setFullScreen(fullScreen);

        // The cast to DrawerLayout.LayoutParams needs viewsContainer to be a direct child of a
        // DrawerLayout. In full screen the container's margins are zeroed; otherwise the drawer
        // fits system windows again and the navigation view loses its padding.
        if(fullScreen) {
            drawerLayout.setFitsSystemWindows(false);

            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) viewsContainer.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            viewsContainer.setLayoutParams(params);
        }else {
            drawerLayout.setFitsSystemWindows(true);

            navigationView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * This method and the two below are thin pass-throughs to the current strategy; on phones they
     * act on the support action bar and the start drawer.
     */
    public void hideToolbar() {
        layoutStrategy.hideToolbar();
    }
    public void showToolbar() {
        layoutStrategy.showToolbar();
    }

    public void closeDrawer() {
        layoutStrategy.closeDrawer();
    }

    public void requestProPurchase() {

        try {
            // Request code 1001 comes back through onActivityResult, and ProVersionCallback
            // receives the purchase outcome.
            BillingManager.getInstance().launchPurchaseFlow(this, "pro_version", 1001, ProVersionCallback.getInstance(), null);
        }catch (Exception e) {
            e.printStackTrace();
            // Any exception from starting the flow is printed and reported with a short snackbar
            // over rootFragment.
            SnackbarHelper.makeSnackbar(rootFragment, R.string.cant_connect_with_google, -1, Snackbar.LENGTH_SHORT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BillingManager sees each result first; super runs only when it reports the result as not
        // its own.
        if (!BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back priority: leave any non-watch section for the watch section; else, if the video is
        // in full screen, leave it; else the layout strategy. The activity finishes only when none of
        // these consumed the press.
        if(DrawerItemListener.currentSection != 0) {
            // go to watch sections
            DrawerItemListener.showWatchSection(this);

            // check watch section in navigation

            navigationView.getMenu().findItem(R.id.menu_item_watch).setChecked(true);
        }else if(shuffleFragment.isFullScreen())
            shuffleFragment.exitFullScreen();
        else if(!layoutStrategy.handleBackPressed())
            super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // The strategy reacts to the new orientation before the superclass handles the change.
        layoutStrategy.handleConfiguration(newConfig);

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, because it looks up ids in the inflated layout, and
        // every later step relies on the bound fields.
        ButterKnife.bind(this);


        // Only phones lose the window background drawable; tablets keep theirs.
        if(!getApplicationContext().getResources().getBoolean(R.bool.isTablet)) {
            getWindow().setBackgroundDrawable(null);
        }

        // If this setup is not in place later, onResume catches the IllegalStateException from
        // queryIfSetUp and runs setUp again.
        BillingManager.getInstance().setUp(this);

        VideoQueryPreferences.getInstance().setContext(this);

        ThemeColors.getInstance().init(this);

        AnalyticsTracker.getInstance().init(this);

        // initialize storage
        FlowConfig flowConfig = new FlowConfig.Builder(this).openDatabasesOnInit(true).a();
        // FlowManager.init runs before any other FlowManager call below.
        FlowManager.init(flowConfig);

        FlowManager.c(Migrations.class).f();


        AuthHelper.getInstance().initialize(this);
        NetworkQueue.getInstance().init(getApplicationContext());
        LocationManager.getInstance().init(this);

        showIntroIfFirstStart();

        // tablets and phones use different layout strategies
        if(getApplicationContext().getResources().getBoolean(R.bool.isTablet))
            layoutStrategy = new DrawerNavigationMode(this);
        else
            layoutStrategy = new PhoneLayoutStrategy(this);

        setupToolbarAndStrategy();
        setupDrawerAndNavigation();
        // apply the current orientation
        layoutStrategy.handleConfiguration(getResources().getConfiguration());

        connectivityReceiver = new ConnectivityReceiver();
        // Registered once per creation and unregistered in onDestroy.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Only created here; registration and unregistration happen in onResume and onPause.
        billingReceiver = new RestoreReceiver();

        // On a fresh start the fragment is added to root_fragment; after recreation the existing
        // one is looked up instead of adding a second.
        if(savedInstanceState == null)
            shuffleFragment = (ShuffleFragment) Analytics.addFragment(getSupportFragmentManager(), R.id.root_fragment, ShuffleFragment.newInstance());
        else
            shuffleFragment = (ShuffleFragment) Analytics.findFragment(getSupportFragmentManager(), ShuffleFragment.newInstance(), null);

        // The rating dialog is considered only after the fragment is in place, on every creation,
        // including recreation.
        showRateDialog();

        activityPresenter = new RatingCountPresenter(this);
        // The presenter is refreshed once here and unsubscribed in onDestroy.
        activityPresenter.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Balances the registration made in onCreate.
        unregisterReceiver(connectivityReceiver);

        AuthHelper.getInstance().release();
        NetworkQueue.getInstance().unsubscribe();
        navigationController.release();
        BillingManager.getInstance().dispose();

        activityPresenter.unsubscribe();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {

        super.onMultiWindowModeChanged(isInMultiWindowMode);

        // Entering multi-window switches to the watch section; onDrawerModeChanged separately
        // forces full screen in that mode.
        if(isInMultiWindowMode)
            DrawerItemListener.showWatchSection(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // In multi-window an activity can be paused while still visible, so on N and above
            // PlaylistDeleted is posted here only outside that mode; onStop posts it in every
            // case.
            if(!isInMultiWindowMode())
                PlaylistEvents.getInstance().post(new PlaylistEvents.PlaylistDeleted());
        }else
            PlaylistEvents.getInstance().post(new PlaylistEvents.PlaylistDeleted());

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this must stay paired with the registration in onResume.
        unregisterReceiver(billingReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            BillingManager.getInstance().queryIfSetUp();
        }catch(IllegalStateException e) {
            BillingManager.getInstance().setUp(this);
        }

        // On phones this re-applies the show-toolbar preference.
        layoutStrategy.onResume();

        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        // Registered again on every resume to match the unregister in each onPause.
        registerReceiver(billingReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Posted on every stop, whatever the window mode.
        PlaylistEvents.getInstance().post(new PlaylistEvents.PlaylistDeleted());

        layoutStrategy.onStop();
    }
}
