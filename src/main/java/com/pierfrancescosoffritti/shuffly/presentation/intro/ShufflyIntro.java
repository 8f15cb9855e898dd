/*
 * Runs the first-launch intro on top of AppIntro. onCreate labels the skip and done buttons and
 * adds three slides: two description pages, then the channel picker. On KitKat and later with a
 * navigation bar, it also enlarges the bottom controls so they clear the bar. Each slide change
 * recolors the bars from the new page's BackgroundColorProvider. Skip and Done each log their own
 * analytics event and then finish the activity.
 */
package com.pierfrancescosoffritti.shuffly.presentation.intro;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.utils.AnalyticsTracker;

public class ShufflyIntro extends com.github.paolorotolo.appintro.AppIntro {

    private boolean hasNavigationBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * Reads the platform's navigation bar height by resource name, in pixels. It returns 0 when
     * that resource does not exist.
     */
    private int getNavigationBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        if(newFragment != null) {
            // A page that is not a BackgroundColorProvider throws ClassCastException here. A color
            // of 0 leaves setBarColor() uncalled.
            int color = ((BackgroundColorProvider) newFragment).getBackgroundColor();
            if(color != 0)
                setBarColor(android.support.v4.content.ContextCompat.getColor(this, color));
        }
    }

    @Override
    public void onSkipPressed(Fragment fragment) {
        AnalyticsTracker.getInstance().logIntroSkip();
        finish();
    }

    @Override
    public void onDonePressed(Fragment fragment) {
        AnalyticsTracker.getInstance().logIntroDone();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(null);

        ((Button) skipButton).setText(getString(R.string.skip));
        ((Button) doneButton).setText(getString(R.string.done));

        // Slides appear in the order they are added. Colors are passed as resource ids and
        // resolved to color values in onSlideChanged.
        addSlide(AppDescriptionFragment.newInstance(R.layout.intro_screen, R.string.hi, R.string.shuffly_description, R.drawable.intro_app_icon, R.color.blue));
        addSlide(AppDescriptionFragment.newInstance(R.layout.intro_screen, R.string.how_does_it_work, R.string.how_does_it_work_description, R.drawable.intro_shuffle_icon, R.color.amber));
        addSlide(AddChannelsFragment.newInstance());

        // This is the exact inverse of the fragments' padding test. Where they keep their own
        // bottom padding, the shared bottom bar is enlarged here instead.
        if(hasNavigationBar(getResources()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup rootView = ((ViewGroup)findViewById(android.R.id.content));
            // The first child of the content view is the AppIntro layout, which holds the view
            // with id bottom.
            ViewGroup decorViewChild = (ViewGroup) rootView.getChildAt(0);
            View bottomLayout = decorViewChild.findViewById(R.id.bottom);

            // Phones in portrait and all tablets grow the bottom bar and pad its bottom. Phones in
            // landscape pad its left and right sides instead. For example, a 48 px navigation bar
            // turns a 56 px bottom layout into 104 px with 48 px of bottom padding.
            if(!getResources().getBoolean(R.bool.isTablet)) {

                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
                    // Adds to the existing height, so the layout params must hold a fixed pixel
                    // height. The negative match_parent and wrap_content sentinels would not
                    // survive the addition.
                    params.height += getNavigationBarHeight();
                    bottomLayout.setLayoutParams(params);
                    bottomLayout.setPadding(bottomLayout.getPaddingLeft(), bottomLayout.getPaddingTop(), bottomLayout.getPaddingRight(), getNavigationBarHeight());
                } else {
                    bottomLayout.setPadding(getNavigationBarHeight(), bottomLayout.getPaddingTop(), getNavigationBarHeight(), bottomLayout.getPaddingBottom());
                }

            } else {
                ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
                params.height += getNavigationBarHeight();
                bottomLayout.setLayoutParams(params);
                bottomLayout.setPadding(bottomLayout.getPaddingLeft(), bottomLayout.getPaddingTop(), bottomLayout.getPaddingRight(), getNavigationBarHeight());
            }

        }
    }
}
