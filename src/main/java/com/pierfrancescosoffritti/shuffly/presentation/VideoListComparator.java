/*
 * An rx Func2 bound to one VideoListFragment that casts both arguments to SelectionItem and
 * returns the fragment's compareLocalized result; unlike the default comparator, each create call
 * builds a new instance holding its fragment.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

final class VideoListComparator implements rx.functions.Func2 {

    private final VideoListFragment fragment;

    private VideoListComparator(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func2 create(VideoListFragment fragment){
        return new VideoListComparator(fragment);
    }

    @Override
    public Object call(Object o, Object o2) {
        return fragment.compareLocalized((SelectionItem) o, (SelectionItem) o2);
    }

}
