/*
 * Shows a list of string-keyed SelectionItems kept in the order of a caller-supplied comparator,
 * each row showing a name and an image and offering a delete entry in a popup menu. Binding wires
 * each holder to its current item through small listener objects: a row click calls
 * openContentActivity, which starts InfoActivity with a shared-element transition, and a menu
 * choice calls handleMenuItem. The list passed in is stored, not copied, so clear, insertSorted
 * and removeItem change the caller's list and notify RecyclerView of each change.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;
import com.pierfrancescosoffritti.shuffly.presentation.dataInfo.InfoActivity;
import com.pierfrancescosoffritti.shuffly.utils.PaletteImageLoader;
import com.pierfrancescosoffritti.shuffly.utils.ThemeColors;

import java.lang.ref.WeakReference;
import java.util.List;

public class SortedContentAdapter extends RecyclerView.Adapter {

    private final Activity activity;

    private final List<SelectionItem<String, String>> items;
    /**
     * Returns negative, zero or positive as the first item sorts before, equal to or after the
     * second; insertSorted relies only on that sign and on the list already being sorted by it.
     */
    private final rx.functions.Func2<SelectionItem<String, String>, SelectionItem<String, String>, Integer> comparator;

    public SortedContentAdapter(Activity activity,
                                List<SelectionItem<String, String>> items,
                                rx.functions.Func2<SelectionItem<String, String>, SelectionItem<String, String>, Integer> comparator) {
        this.activity = activity;

        this.items = items;
        this.comparator = comparator;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContentHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindContentHolder((SortedContentViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public SortedContentViewHolder createContentHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_item_no_parameter, parent, false);
        return new SortedContentViewHolder(v);
    }

    public void bindContentHolder(SortedContentViewHolder viewHolder, int position) {
        SelectionItem<String, String> item = items.get(position);

        viewHolder.item = item;
        viewHolder.name.setText(item.getData());

        // The popup menu is built once per holder, so its listener is replaced on every bind to
        // point at the item now shown.
        viewHolder.popupMenu.setOnMenuItemClickListener(SortedItemMenuListener.create(this, viewHolder, item));

        PaletteImageLoader.loadImage(
                new WeakReference<Context>(viewHolder.itemView.getContext()),
                item.getExtra(),
                R.drawable.ic_shuffly_36dp_no_padding, R.drawable.ic_cloud_off_36dp,
                new WeakReference<ImageView>(viewHolder.icon),
                null
        );


        // Appending the position gives each row its own transition names, since several rows are
        // on screen at once.
        ViewCompat.setTransitionName(viewHolder.actionTrigger, activity.getString(R.string.transition_name_title_container) + position);
        ViewCompat.setTransitionName(viewHolder.name, activity.getString(R.string.transition_name_title) + position);
        ViewCompat.setTransitionName(viewHolder.icon, activity.getString(R.string.transition_name_thumbnail) + position);

        viewHolder.actionTrigger.setOnClickListener(SortedItemClickListener.create(this, item, viewHolder));
    }

    public void clear() {
        int oldSize = items.size();
        items.clear();
        // The size is read before clearing so the removed range covers every old row; an empty
        // list notifies a range of zero.
        notifyItemRangeRemoved(0, oldSize);
    }

    public void insertSorted(SelectionItem<String, String> item) {
        if (items.size() == 0) {
            items.add(item);
            notifyItemInserted(0);
        } else {
            // Inserts before the first item the new one does not sort after, so an equal item goes
            // in front of existing equals; reaching the last index without a match appends.
            // Example with [A, C]: inserting B stops at i = 1 and lands between them; inserting D
            // fails the first check at i = 1, the last index, and is added at 2.
            for (int i = 0; i < items.size(); i++) {
                if (compare(item, items.get(i)) <= 0) {
                    items.add(i, item);
                    notifyItemInserted(i);
                    break;
                } else if (i == items.size() - 1) {
                    items.add(++i, item);
                    notifyItemInserted(i);
                    break;
                }
            }
        }
    }

    public void removeItem(SelectionItem<String, String> item) {
        // The index is looked up before removing, since indexOf and remove both use equals and act
        // on the same first match.
        int index = items.indexOf(item);
        items.remove(item);
        notifyItemRemoved(index);
    }

    private int compare(SelectionItem<String, String> item1, SelectionItem<String, String> item2) {
        return comparator.call(item1, item2);
    }

    void openContentActivity(SelectionItem<String, String> item, SortedContentAdapter.SortedContentViewHolder holder, View view) {

		/* open activity */
        Intent intent = new Intent();
        intent.setClass(activity, InfoActivity.class);

        // ACTION_TYPE 4 and the plain primary color differ from what SearchResultsAdapter sends.
        intent.putExtra("ACTION_TYPE", 4);
        intent.putExtra("ID", item.getKey());
        intent.putExtra("TITLE", item.getData());
        intent.putExtra("THUMBNAIL_URL", item.getExtra());
        intent.putExtra("SOURCE_COLOR", ThemeColors.getInstance().getPrimaryColor());

        // create transition animation
        android.support.v4.app.ActivityOptionsCompat options = android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                new android.support.v4.util.Pair<>(holder.actionTrigger, activity.getString(R.string.transition_name_title_container)),
                new android.support.v4.util.Pair<>(holder.name, activity.getString(R.string.transition_name_title)));

        // The pairs map this row's container and name views, whose own names carry the position
        // suffix, to the plain names; the icon is not part of this transition, and request code 0
        // sends any result back to this activity.
        android.support.v4.app.ActivityCompat.startActivityForResult(activity, intent, 0, options.toBundle());
    }

    boolean handleMenuItem(SortedContentViewHolder holder, SelectionItem<String, String> baseItem, MenuItem menuItem) {
        boolean result = false;

        // Only the delete entry is handled; any other menu id returns false so the click is not
        // consumed.
        if(menuItem.getItemId() == R.id.menu_item_delete) {
            // The remove callback runs before the row leaves the list, and a missing callback
            // throws instead of deleting only the row.
            if(holder.item.getOnRemove() == null)
                throw new IllegalStateException("holder.item.getOnRemove() == null");
            holder.item.getOnRemove().call();
            removeItem(baseItem);
            result = true;
        }

        return result;
    }

    public class SortedContentViewHolder extends RecyclerView.ViewHolder {

        public SelectionItem<String, String> item;

        final View actionTrigger;
        final ImageView icon;
        final TextView name;
        final PopupMenu popupMenu;

        public SortedContentViewHolder(View itemView) {
            super(itemView);

            actionTrigger = itemView.findViewById(R.id.content_item_action_trigger);
            icon = (ImageView) itemView.findViewById(R.id.content_item_icon);
            name = (TextView) itemView.findViewById(R.id.content_item_name);

            // create popup menu
            View more = itemView.findViewById(R.id.content_item_more);
            // SearchResultsAdapter inflates the same layout and never touches this view; only this
            // holder makes it visible.
            more.setVisibility(View.VISIBLE);

            // One popup per holder, anchored to the overflow view so it opens next to that button.
            popupMenu = new PopupMenu(itemView.getContext(), more);
            popupMenu.inflate(R.menu.content_item);

            // This listener only shows the popup; what a selection does is set on each bind in
            // bindContentHolder.
            more.setOnClickListener(SortedViewHolderClickListener.create(this));

			/* remove icon padding and background */
            icon.setPadding(0, 0, 0, 0);
            icon.setBackgroundResource(0);
        }

        void showPopupMenu(View view) {
            popupMenu.show();
        }

    }

}
