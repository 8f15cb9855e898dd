/*
 * Serves a subclass's content list to RecyclerView with one header View, given through setHeader,
 * at position 0, shifting every content position by one. The framework calls the final methods
 * here, which send the header row to HeaderViewHolder and content rows to the subclass's create
 * and bind methods with the offset removed.
 */
package com.pierfrancescosoffritti.shrinkingimagelayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class HeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private View header;

    public abstract VH createItemViewHolder(ViewGroup parent, int viewType);
    public abstract void bindItemViewHolder(VH viewHolder, int position);
    protected abstract int getContentCount();

    // HEADER
    public void setHeader(View header) { this.header = header; }
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) { super(itemView); }
    }

    @Override
    public final int getItemViewType(int position) { return (position == 0) ? 0 : getContentItemViewType(position - 1); }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // setHeader must be called before the RecyclerView asks for any holder, header or content.
        if (header == null)
            throw new IllegalStateException("header == null");

        return (viewType == 0) ? new HeaderViewHolder(header) : createItemViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder)
            return;

        // Removes the header offset; for example, adapter position 3 binds content item 2.
        bindItemViewHolder((VH) holder, position - 1);
    }

    @Override
    public int getItemCount() { return getContentCount() + 1; }

    public int getContentItemViewType(int position) { return 1; }
}
