package com.pierfrancescosoffritti.shuffly.presentation;

import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

final class VideoListComparator implements a.c.g {

    private final VideoListFragment fragment;

    private VideoListComparator(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    public static a.c.g create(VideoListFragment fragment){
        return new VideoListComparator(fragment);
    }

    @Override
    public Object a(Object o, Object o2) {
        // Both arguments are cast to SelectionItem. Any other type throws ClassCastException
        // before the fragment is called.
        return fragment.compareLocalized((SelectionItem) o, (SelectionItem) o2);
    }

}
