/*
 * RecyclerView that shows a separate empty view in place of itself whenever its adapter has no
 * items. It watches the current adapter through one data observer, moving it from the old adapter
 * to the new one on setAdapter, and rechecks the count after every insert, removal or full change;
 * both setters also recheck, so setEmptyView and setAdapter may be called in either order.
 */
package com.pierfrancescosoffritti.shuffly.utils.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Range changes and moves are not observed, since they cannot change the item count.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override public void onChanged() { updateEmptyState(); }
        @Override public void onItemRangeInserted(int positionStart, int itemCount) { updateEmptyState(); }
        @Override public void onItemRangeRemoved(int positionStart, int itemCount) { updateEmptyState(); }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    void updateEmptyState() {
        if(emptyView == null || getAdapter() == null)
            return;

        boolean emptyViewVisible = getAdapter().getItemCount() == 0;
        // INVISIBLE rather than GONE, so the hidden view keeps its space in the layout.
        emptyView.setVisibility(emptyViewVisible ? VISIBLE : INVISIBLE);
        setVisibility(emptyViewVisible ? INVISIBLE : VISIBLE);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        final RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }

        updateEmptyState();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }
}
