/*
 * Routes navigation drawer selections to MainActivity actions: switching among the watch,
 * favourites and history sections, sign-in or sign-out, the pro purchase dialog, feedback, info
 * and settings. Section switching shares the static currentSection, whose value is also the
 * fragment tag. The section methods therefore remove the previous section's fragment by that tag
 * before adding the new one. The feedback dialog's buttons call back into sendFeedbackEmail and
 * openGooglePlusCommunity through small listener classes. Each section method closes the drawer
 * and retitles the toolbar from currentSection.
 */
package com.pierfrancescosoffritti.shuffly.presentation.drawer;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;

import com.pierfrancescosoffritti.helpers.Analytics;
import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.auth.AuthHelper;
import com.pierfrancescosoffritti.shuffly.events.PlaylistEvents;
import com.pierfrancescosoffritti.shuffly.presentation.VideoListFragment;
import com.pierfrancescosoffritti.shuffly.presentation.mainActivity.MainActivity;
import com.pierfrancescosoffritti.shuffly.presentation.preferences.PreferencesActivity;
import com.pierfrancescosoffritti.shuffly.support.BillingManager;

public class DrawerItemListener implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so it outlives any one listener and is shared with showWatchSection. The values are
     * 0 for watch, 1 for favourites and 2 for history. Sections 1 and 2 keep a fragment tagged
     * with that number, and watch keeps none.
     */
    public static int currentSection;
    private final MainActivity activity;
    private final int containerId;

    public DrawerItemListener(MainActivity activity, int containerId, boolean shouldReset) {
        this.activity = activity;
        this.containerId = containerId;
        // When shouldReset is false, the section chosen through an earlier listener carries over.
        if (shouldReset)
            currentSection = 0;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_item_watch:
                showWatchSection(activity);
                break;
            case R.id.menu_item_favourites:
                // Only the favourites and history items post PlaylistDeleted on the event bus, and
                // they do it before switching sections.
                PlaylistEvents.getInstance().post(new PlaylistEvents.PlaylistDeleted());
                showFavourites(activity);
                break;
            case R.id.menu_item_history:
                PlaylistEvents.getInstance().post(new PlaylistEvents.PlaylistDeleted());
                showHistory(activity);
                break;
            case R.id.menu_item_login:
                AuthHelper.getInstance().queueActions();
                break;
            case R.id.menu_item_logout:
                AuthHelper.getInstance().revoke();
                break;
            case R.id.menu_item_buy_pro_version:
                // ActivityRefreshCallback turns the dialog's callback into a call to
                // activity.requestProPurchase.
                BillingManager.getInstance().showBuyDialog(activity, ActivityRefreshCallback.create(activity));
                activity.closeDrawer();
                break;

            case R.id.menu_item_send_feedback:
                // The positive button sends an email and the negative one opens the community
                // page; both listeners call back into this instance.
                new com.yarolegovich.lovelydialog.LovelyStandardDialog(activity)
                        .setTopColorRes(R.color.blue)
                        .setButtonsColorRes(R.color.blue)
                        .setIcon(R.drawable.ic_forum_36dp)
                        .setTitle(R.string.send_feedback_suggestion)
                        .setMessage(R.string.send_feedback_message)
                        .setPositiveButton(R.string.send_email, EmailClickListener.create(this))
                        .setNegativeButton(R.string.g_plus_community, CommunityClickListener.create(this))
                        .show();
                activity.closeDrawer();
                break;
            case R.id.menu_item_info:
                Intent infoIntent = new Intent(Intent.ACTION_VIEW);
                infoIntent.setData(Uri.parse("http://app-website.example/"));
                activity.closeDrawer();
                activity.startActivity(infoIntent);
                break;
            case R.id.menu_item_settings:
                activity.closeDrawer();
                Intent i = new Intent(activity, PreferencesActivity.class);
                // The result returns to the activity's onActivityResult under request code 10.
                android.support.v4.app.ActivityCompat.startActivityForResult(activity, i, 10, null);
                break;
        }
        // Returns true for every id, including ids not listed above, so each selection counts as
        // handled.
        return true;
    }

    void openGooglePlusCommunity(View view) {
        Intent googlePlusIntent = new Intent(Intent.ACTION_VIEW);
        googlePlusIntent.setData(Uri.parse("https://community.example/feedback"));
        activity.startActivity(googlePlusIntent);
    }

    void sendFeedbackEmail(View view) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto URI limits the handlers to mail apps; the chooser is titled
        // with the send_email string.
        emailIntent.setData(Uri.parse("mailto:" + Uri.encode("support@app.example")));

        String subject1 = activity.getString(R.string.send_email);
        activity.startActivity(Intent.createChooser(emailIntent, subject1));
    }

    //------------------------------------------------------------------------------------------
    // Sections
    private void showHistory(MainActivity activity) {
        // Example: switching from favourites (1) removes tag "1", then adds a fragment tagged "2".
        // Coming from watch (0), nothing is removed because watch has no tagged fragment.
        // Reselecting history skips both steps.
        if(currentSection != 0 && currentSection != 2)
            Analytics.removeFragment(activity.getSupportFragmentManager(), "" + currentSection);

        if (currentSection != 2) {
            // History uses VideoListFragment.newInstance(0), although its section number is 2.
            Analytics.addFragment(activity.getSupportFragmentManager(), containerId, VideoListFragment.newInstance(0), "2");
        }

        activity.closeDrawer();
        currentSection = 2;
        setToolbarTitle(activity, currentSection);
        activity.showToolbar();
    }

    private void showFavourites(MainActivity activity) {
        if(currentSection != 0 && currentSection != 1)
            Analytics.removeFragment(activity.getSupportFragmentManager(), "" + currentSection);

        // Reselecting favourites only closes the drawer and resets the title and toolbar.
        if (currentSection != 1)
            Analytics.addFragment(activity.getSupportFragmentManager(), containerId, VideoListFragment.newInstance(1), "1");

        activity.closeDrawer();
        currentSection = 1;
        setToolbarTitle(activity, currentSection);
        activity.showToolbar();
    }

    /**
     * Public and static, so callers can return to watch without a listener instance. It removes
     * the current section's fragment and adds no fragment of its own.
     */
    public static void showWatchSection(MainActivity activity) {
        if(currentSection != 0)
            Analytics.removeFragment(activity.getSupportFragmentManager(), "" + currentSection);

        activity.closeDrawer();
        currentSection = 0;

        setToolbarTitle(activity, currentSection);

        // Only this section honours the show-toolbar preference, which defaults to shown when
        // unset; favourites and history show the toolbar unconditionally.
        boolean showToolbar = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(activity.getString(R.string.show_toolbar_key), true);
        if (!showToolbar)
            activity.hideToolbar();
        else
            activity.showToolbar();
    }

    /**
     * Does nothing when there is no action bar, or for a section other than 0, 1 or 2.
     */
    private static void setToolbarTitle(MainActivity activity, int currentSection) {
        android.support.v7.app.ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            switch (currentSection) {
                case 0:
                    actionBar.setTitle(activity.getString(R.string.app_name));
                    break;
                case 1:
                    actionBar.setTitle(activity.getString(R.string.favourite_videos));
                    break;
                case 2:
                    actionBar.setTitle(activity.getString(R.string.history));
                    break;
            }
        }
    }
    //------------------------------------------------------------------------------------------
}
