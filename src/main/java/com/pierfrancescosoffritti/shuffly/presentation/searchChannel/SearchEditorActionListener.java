/*
 * Forwards editor actions from the search field to the activity's handleEditorAction and returns
 * its result, which tells the text view whether the action was consumed.
 */
package com.pierfrancescosoffritti.shuffly.presentation.searchChannel;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final SearchChannelActivity activity;

    private SearchEditorActionListener(SearchChannelActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener of(SearchChannelActivity activity) {
        return new SearchEditorActionListener(activity);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        return activity.handleEditorAction(view, actionId, keyEvent);
    }
}
