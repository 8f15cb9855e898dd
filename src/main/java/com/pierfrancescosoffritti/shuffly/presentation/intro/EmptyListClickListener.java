/*
 * Routes a click to AddChannelsFragment.onAddChannelClick, which opens SearchChannelActivity.
 * AddChannelsFragment installs it on its empty-list view.
 */
package com.pierfrancescosoffritti.shuffly.presentation.intro;

import android.view.View;

final class EmptyListClickListener implements View.OnClickListener {

    private final AddChannelsFragment fragment;

    private EmptyListClickListener(AddChannelsFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener newInstance(AddChannelsFragment fragment) {
        return new EmptyListClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onAddChannelClick(v);
    }
}
