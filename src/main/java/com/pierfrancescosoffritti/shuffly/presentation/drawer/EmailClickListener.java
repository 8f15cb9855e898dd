/*
 * Click listener for the feedback dialog's positive button; each click passes the clicked view to
 * DrawerItemListener.sendFeedbackEmail, which offers a mail app chooser.
 */
package com.pierfrancescosoffritti.shuffly.presentation.drawer;

import android.view.View;

final class EmailClickListener implements View.OnClickListener {

    private final DrawerItemListener owner;

    private EmailClickListener(DrawerItemListener owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(DrawerItemListener owner) {
        return new EmailClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.sendFeedbackEmail(v);
    }

}
