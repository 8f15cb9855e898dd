package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

/**
 * Tab pairs are held as passed. A position outside 0 to length − 1 throws
 * ArrayIndexOutOfBoundsException, and with no tabs the count is zero.
 */
public class TabsPagerAdapter extends android.support.v4.app.w {

    private android.support.v4.h.h<android.support.v4.app.o, String>[] tabs;

    @SafeVarargs
    public TabsPagerAdapter(android.support.v4.app.t fragmentManager, android.support.v4.h.h<android.support.v4.app.o, String>... tabs) {
        super(fragmentManager);

        this.tabs = tabs;
    }

    @Override
    public android.support.v4.app.o a(int position) {
        return tabs[position].a;
    }

    @Override
    public int b() {
        return tabs.length;
    }

    @Override
    public CharSequence c(int position) {
        return tabs[position].b;
    }

}
