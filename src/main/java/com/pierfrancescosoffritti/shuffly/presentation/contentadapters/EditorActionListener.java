/*
 * Relays the keyboard editor action of a text field to ContentAdapter.onEditorAction, adding the
 * selection item and text-parameter holder captured at creation, and returns the adapter's answer
 * unchanged.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.view.KeyEvent;
import android.widget.TextView;

import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

final class EditorActionListener implements TextView.OnEditorActionListener {

    private final ContentAdapter adapter;
    private final SelectionItem item;
    private final ContentAdapter.TextParameterViewHolder listener;

    private EditorActionListener(ContentAdapter adapter,
                                 SelectionItem item,
                                 ContentAdapter.TextParameterViewHolder listener) {
        this.adapter = adapter;
        this.item = item;
        this.listener = listener;
    }

    public static TextView.OnEditorActionListener create(ContentAdapter adapter,
                                                         SelectionItem item,
                                                         ContentAdapter.TextParameterViewHolder listener) {
        return new EditorActionListener(adapter, item, listener);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning true tells the TextView the action was consumed and false lets the default
        // handling for that action id run, so the adapter's return value decides which happens.
        return adapter.onEditorAction(item, listener, textView, actionId, keyEvent);
    }

}
