package com.pierfrancescosoffritti.shuffly.presentation;

import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

final class DefaultVideoListComparator implements a.c.g {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private final static DefaultVideoListComparator INSTANCE = new DefaultVideoListComparator();

    private DefaultVideoListComparator() {}

    public static a.c.g getInstance(){
        return INSTANCE;
    }

    @Override
    public Object a(Object o, Object o2) {
        // Both arguments must be SelectionItem, or the cast throws ClassCastException.
        return VideoListFragment.compare((SelectionItem) o, (SelectionItem) o2);
    }

}
