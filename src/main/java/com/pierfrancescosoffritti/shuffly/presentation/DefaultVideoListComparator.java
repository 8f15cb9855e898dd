/*
 * Wraps VideoListFragment.compareByTitleDesc as one shared rx Func2 that casts both arguments to
 * SelectionItem and returns the fragment's result unchanged.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

final class DefaultVideoListComparator implements rx.functions.Func2 {

    /**
     * One eagerly built instance is enough because the comparator holds no state.
     */
    private final static DefaultVideoListComparator INSTANCE = new DefaultVideoListComparator();

    private DefaultVideoListComparator() {}

    public static rx.functions.Func2 getInstance(){
        return INSTANCE;
    }

    @Override
    public Object call(Object o, Object o2) {
        return VideoListFragment.compareByTitleDesc((SelectionItem) o, (SelectionItem) o2);
    }

}
