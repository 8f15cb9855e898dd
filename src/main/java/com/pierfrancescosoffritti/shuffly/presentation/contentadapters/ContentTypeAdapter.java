package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.content.Context;
import android.graphics.PorterDuff;

import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

import java.util.List;

/**
 * Adapter whose items carry resource ids: the data is a string resource for the title, the extra
 * is the icon drawable, and the icon tint value feeds the icon background tint.
 */
public class ContentTypeAdapter extends ContentAdapter<Integer, Integer> {

    public ContentTypeAdapter(Context context, List<SelectionItem<Integer, Integer>> contentList) {
        super(context, contentList);
    }

    @Override
    protected int compare(SelectionItem<Integer, Integer> first, SelectionItem<Integer, Integer> second) {
        return -1;
    }

    @Override
    protected String getTitle(SelectionItem<Integer, Integer> first) {
        // getData() must be a valid string resource id, or getString throws.
        return context.getString(first.getData());
    }

    @Override
    protected void bindItem(BaseViewHolder holder, SelectionItem<Integer, Integer> first) {
        holder.icon.setImageResource(first.getExtra());
        // Tints the icon's existing background with MULTIPLY, so the layout must give the icon a
        // background.
        holder.icon.getBackground().setColorFilter(android.support.v4.content.ContextCompat.getColor(context, first.getIconTint()), PorterDuff.Mode.MULTIPLY);
    }

}
