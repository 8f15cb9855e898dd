/*
 * Shows a list of InfoItem entries under the header managed by HeaderAdapter, one row per item,
 * each row being an icon above a localized title plus a data string. The header base class asks
 * for content rows through createItemViewHolder and bindItemViewHolder, which simply forward to
 * createInfoHolder and bindInfo, while getContentCount reports the list size. The list is held by
 * reference, so changes the caller makes to it show up in later counts and binds.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pierfrancescosoffritti.shrinkingimagelayout.HeaderAdapter;
import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.dataInfo.InfoItem;

import java.util.List;

public class InfoAdapter extends HeaderAdapter {

    protected final Context context;
    protected final List<InfoItem> items;

    public InfoAdapter(Context context, List<InfoItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createInfoHolder(parent, viewType);
    }

    @Override
    public int getContentCount() {
        return items.size();
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast assumes every content row was created by createInfoHolder; a holder of another
        // type would throw ClassCastException.
        bindInfo((InfoViewHolder) viewHolder, position);
    }

    public InfoViewHolder createInfoHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.info_item, parent, false);
        return new InfoViewHolder(v);
    }

    public void bindInfo(InfoViewHolder viewHolder, int position) {
        InfoItem item = items.get(position);

        // The icon goes in the top slot, which is index 1 of getCompoundDrawables (left, top,
        // right, bottom), so the tint steps below target it.
        viewHolder.description.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);

        // tint icon white
        android.support.v4.graphics.drawable.DrawableCompat.setTint(viewHolder.description.getCompoundDrawables()[1], android.support.v4.content.ContextCompat.getColor(context, android.R.color.white));
        // SRC_ATOP paints the white only over the drawable's opaque pixels, so the icon keeps its
        // shape.
        viewHolder.description.getCompoundDrawables()[1].setColorFilter(new PorterDuffColorFilter(android.support.v4.content.ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_ATOP));

        viewHolder.description.setText(context.getString(item.getTitleRes()));
        viewHolder.data.setText(item.getData());
    }

    class InfoViewHolder extends RecyclerView.ViewHolder {

        final TextView description;
        final TextView data;

        public InfoViewHolder(View itemView) {
            super(itemView);
            description = (TextView) itemView.findViewById(R.id.info_item_description);
            data = (TextView) itemView.findViewById(R.id.info_item_data);

        }
    }

}
