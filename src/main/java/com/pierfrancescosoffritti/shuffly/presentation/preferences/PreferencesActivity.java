/*
 * Hosts the settings screen: a toolbar with a back arrow and a tabbed pager of three preference
 * fragments. Its RatingCountPresenter calls showPrimaryColors and showAccentColor to colour the
 * toolbar, tabs, status bar and navigation bar. startPurchase launches the pro purchase, and
 * onActivityResult hands results to BillingManager. ProVersionPurchaseListener routes the outcome
 * to handlePurchaseResult, which marks the purchase and posts InventoryLoaded.
 */
package com.pierfrancescosoffritti.shuffly.presentation.preferences;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.events.InventoryEvents;
import com.pierfrancescosoffritti.shuffly.presentation.contentadapters.TabsPagerAdapter;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.RatingCountPresenter;
import com.pierfrancescosoffritti.shuffly.support.BillingManager;
import com.pierfrancescosoffritti.shuffly.support.util.BillingResult;
import com.pierfrancescosoffritti.shuffly.support.util.Consumer;
import com.pierfrancescosoffritti.shuffly.utils.SnackbarHelper;

public class PreferencesActivity extends android.support.v7.app.AppCompatActivity implements RatingCountPresenter.RatingCountView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private RatingCountPresenter presenter;

    private void setupViewPager() {
        // Tabs appear in the order of the pairs: general, appearance, support.
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager(),
                Pair.create(GeneralPreferenceFragment.newInstance(), getString(R.string.general)),
                Pair.create(AppearancePreferenceFragment.newInstance(), getString(R.string.aspect)),
                Pair.create(PreferencesFragment.newInstance(), getString(R.string.support)));

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void showPrimaryColors(int primaryColor, int primaryDark) {
        toolbar.setBackgroundColor(primaryColor);
        tabLayout.setBackgroundColor(primaryColor);

        // The status and navigation bar colour setters need API 21. The bar uses the primary
        // colour only when colored_nav_bar_key is stored as true; it defaults to false, which
        // means black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(primaryDark);

            boolean coloredNavBar = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.colored_nav_bar_key), false);
            if(coloredNavBar) {
                getWindow().setNavigationBarColor(primaryColor);
            } else {
                getWindow().setNavigationBarColor(android.support.v4.content.ContextCompat.getColor(this, android.R.color.black));
            }
        }

    }

    @Override
    public void showAccentColor(int accentColor) {
        tabLayout.setSelectedTabIndicatorColor(accentColor);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        getSupportActionBar().setTitle(getString(R.string.settings));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preferences);
        // Binding must happen before setupToolbar and setupViewPager use the fields.
        ButterKnife.bind(this);

        setupToolbar();
        setupViewPager();

        presenter = new RatingCountPresenter(this);
        presenter.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    public void startPurchase() {
        try{
            // Exceptions from starting the flow are caught and shown as a short snackbar on the
            // tab layout.
            BillingManager.getInstance().launchPurchaseFlow(this, "pro_version", 1001, ProVersionPurchaseListener.getInstance(), null);
        } catch(Exception e){
            e.printStackTrace();

            SnackbarHelper.makeSnackbar(tabLayout, R.string.cant_connect_with_google, -1, Snackbar.LENGTH_SHORT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BillingManager gets the first chance at each result. Only results it does not handle
        // reach the default implementation.
        if(!BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Static, so the singleton listener can call it without holding an activity. Nothing happens
     * on failure, and the purchase argument is not read.
     */
    static void handlePurchaseResult(BillingResult result, Consumer purchase) {
        if(result.isSuccess()) {
            BillingManager.getInstance().markPurchased("pro_version");
            InventoryEvents.getInstance().post(new InventoryEvents.InventoryLoaded());
        }
    }
}
