/*
 * Click listener for the feedback dialog's negative button; each click passes the clicked view to
 * DrawerItemListener.openGooglePlusCommunity, which opens the community page.
 */
package com.pierfrancescosoffritti.shuffly.presentation.drawer;

import android.view.View;

final class CommunityClickListener implements View.OnClickListener {

    private final DrawerItemListener owner;

    private CommunityClickListener(DrawerItemListener owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(DrawerItemListener owner) {
        return new CommunityClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.openGooglePlusCommunity(v);
    }

}
