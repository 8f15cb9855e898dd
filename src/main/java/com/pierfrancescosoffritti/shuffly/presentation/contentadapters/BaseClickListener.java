/*
 * Forwards a view click to the ContentAdapter's onItemSubmit, together with the text-parameter
 * holder and selection item captured when the listener was created, so one adapter method handles
 * submits from every row.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.view.View;

import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

final class BaseClickListener implements View.OnClickListener {

    private final ContentAdapter adapter;
    private final ContentAdapter.TextParameterViewHolder listener;
    private final SelectionItem item;

    private BaseClickListener(ContentAdapter adapter,
                              ContentAdapter.TextParameterViewHolder listener,
                              SelectionItem item) {
        this.adapter = adapter;
        this.listener = listener;
        this.item = item;
    }

    /**
     * Both captured values are final, so a listener has to be made again whenever a holder is
     * bound to another item.
     */
    public static View.OnClickListener create(ContentAdapter adapter,
                                              ContentAdapter.TextParameterViewHolder listener,
                                              SelectionItem item) {
        return new BaseClickListener(adapter, listener, item);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemSubmit(listener, item, v);
    }

}
