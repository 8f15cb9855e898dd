/*
 * Backs a ViewPager with a fixed array of fragment and title pairs given at construction: the
 * position indexes the array, getItem returns the pair's fragment and getPageTitle its title.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

public class TabsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private android.support.v4.util.Pair<android.support.v4.app.Fragment, String>[] tabs;

    @SafeVarargs
    public TabsPagerAdapter(android.support.v4.app.FragmentManager fragmentManager, android.support.v4.util.Pair<android.support.v4.app.Fragment, String>... tabs) {
        super(fragmentManager);

        // The varargs array is stored as passed, so the tab count stays fixed.
        this.tabs = tabs;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        return tabs[position].first;
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position].second;
    }

}
