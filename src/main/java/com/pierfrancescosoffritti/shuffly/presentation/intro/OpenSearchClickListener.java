/*
 * Routes a click to AddChannelsFragment.onEmptyListClick, which opens SearchChannelActivity.
 * AddChannelsFragment installs it on its add-channel button.
 */
package com.pierfrancescosoffritti.shuffly.presentation.intro;

import android.view.View;

final class OpenSearchClickListener implements View.OnClickListener {

    private final AddChannelsFragment fragment;

    private OpenSearchClickListener(AddChannelsFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener newInstance(AddChannelsFragment fragment) {
        return new OpenSearchClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onEmptyListClick(v);
    }
}
