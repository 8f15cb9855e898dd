/*
 * Shows a list of SelectionItem rows in a RecyclerView, where a null entry is a loading row.
 * getItemViewType picks the holder type from each entry, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills only content rows. It sets unique transition names, loads the
 * thumbnail and attaches a click listener. The add, clear and remove methods change the shared
 * list and send the matching notify call. openInfoActivity builds the intent for one item and
 * starts InfoActivity with a shared-element transition.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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

/**
 * Lists content rows that open InfoActivity when clicked. A null entry in contents stands for a
 * loading row and gets the progress layout.
 */
public class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these two values and onCreateViewHolder tests them. Any value other than
     * contentViewType gets a progress holder.
     */
    private final int contentViewType = 1;
    private final int progressViewType = 0;

    /**
     * Used for resource strings, for the transition options and as the activity that starts
     * InfoActivity.
     */
    private final Activity activity;

    /**
     * The same list the caller passed, not a copy. The methods below change it in place and
     * notify, so a change made to it elsewhere needs its own notify call.
     */
    private final List<SelectionItem<String, String>> contents;

    public SearchResultsAdapter(Activity activity, List<SelectionItem<String, String>> contents) {
        super();

        this.activity = activity;
        this.contents = contents;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Any type other than 1 gets the progress layout, so getItemViewType alone decides which
        // holders exist.
        if (viewType == contentViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_item_no_parameter, parent, false);
            viewHolder = new ContentViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // if this is not a progress view
        if (!(holder instanceof ProgressViewHolder)) {
            // The cast holds because onCreateViewHolder makes only these two holder classes.
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;

            /* set transition names. Each transition name has to be unique */
            ViewCompat.setTransitionName(contentViewHolder.actionTrigger, activity.getString(R.string.transition_name_title_container) + position);
            // For example, at position 3 all three names end in "3", so no two bound rows share a
            // name.
            ViewCompat.setTransitionName(contentViewHolder.name, activity.getString(R.string.transition_name_title) + position);
            ViewCompat.setTransitionName(contentViewHolder.icon, activity.getString(R.string.transition_name_thumbnail) + position);

            // A content holder is only made for non-null entries, so item is not null here unless
            // the list changed after the type was read.
            SelectionItem<String, String> item = contents.get(position);

            // Kept on the holder, so whatever holds the holder reaches the item bound to it now.
            contentViewHolder.item = item;
            // getData is the title and getExtra the thumbnail URL, matching the TITLE and
            // THUMBNAIL_URL extras in openInfoActivity.
            contentViewHolder.name.setText(item.getData());

            // Context and icon are passed as weak references, which do not stop the view or its
            // activity from being collected while a load is pending.
            PaletteImageLoader.loadImage(
                    new WeakReference<Context>(holder.itemView.getContext()),
                    item.getExtra(),
                    R.drawable.ic_shuffly_36dp_no_padding, R.drawable.ic_cloud_off_36dp,
                    new WeakReference<ImageView>(contentViewHolder.icon),
                    null
            );

            // A new listener is set on every bind because holders are reused. It captures the item
            // bound now, not one from an earlier position.
            contentViewHolder.actionTrigger.setOnClickListener(ContentClickListener.create(this, item, contentViewHolder));
        }
    }

    @Override
    public int getItemCount() {
        // Counts loading rows too, since null entries are in the list.
        return contents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries map to the progress type, e.g. [a, b, null] gives 1, 1, 0.
        return contents.get(position) != null ? contentViewType : progressViewType;
    }

    /**
     * Passing null adds a loading row at the end.
     */
    public void addItem(SelectionItem<String, String> item) {
        contents.add(item);
        // The value passed is the new item's index, e.g. 3 once a fourth item is in.
        notifyItemInserted(contents.size() - 1);
    }

    public void addItems(List<SelectionItem<String, String>> contents) {
        // The size is read before addAll, so with 10 existing and 5 new items the call gets 10 and
        // 5. The parameter shadows the field, hence this.contents.
        int oldSize = this.contents.size();
        this.contents.addAll(contents);
        notifyItemRangeInserted(oldSize, this.contents.size() - oldSize);
    }

    public void clear() {
        // The size must be read before clearing, since afterwards it is 0.
        int oldSize = contents.size();
        contents.clear();
        notifyItemRangeRemoved(0, oldSize);
    }

    public void removeLast() {
        // position is the size before removal: with 5 items, index 4 is removed and passed.
        // On an empty list, remove(-1) throws IndexOutOfBoundsException.
        int position = contents.size();
        contents.remove(position - 1);
        notifyItemRemoved(position - 1);
    }

    /**
     * The result comes back to activity with request code 0.
     */
    void openInfoActivity(SelectionItem<String, String> item, ContentViewHolder holder, View view) {

		/* open activity */
        Intent intent = new Intent();
        intent.setClass(activity, InfoActivity.class);

        // ACTION_TYPE is 3 here and CONTENT_TYPE is set. SortedContentAdapter sends 4 and no
        // CONTENT_TYPE.
        intent.putExtra("ACTION_TYPE", 3);
        intent.putExtra("CONTENT_TYPE", 1);
        // ID, TITLE and THUMBNAIL_URL come from the item's key, data and extra.
        intent.putExtra("ID", item.getKey());
        intent.putExtra("TITLE", item.getData());
        intent.putExtra("THUMBNAIL_URL", item.getExtra());
        // The dark primary color is sent here, while the sorted adapter sends the plain primary
        // color.
        intent.putExtra("SOURCE_COLOR", ThemeColors.getInstance().getPrimaryColorDark());

        // create transition animation
        android.support.v4.app.ActivityOptionsCompat options = android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                new android.support.v4.util.Pair<>(holder.actionTrigger, activity.getString(R.string.transition_name_title_container)),
                new android.support.v4.util.Pair<>(holder.name, activity.getString(R.string.transition_name_title)));

        // The shared-element pairs use the names without the position suffix, while each row's
        // views got suffixed names when bound.
        android.support.v4.app.ActivityCompat.startActivityForResult(activity, intent, 0, options.toBundle());

    }

    /**
     * item is reassigned on each bind, but the views are looked up once per holder.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {

        /**
         * Null until the first bind, then replaced on every bind.
         */
        SelectionItem<String, String> item;

        final View actionTrigger;
        final ImageView icon;
        final TextView name;

        public ContentViewHolder(View itemView) {
            super(itemView);

            // The views are looked up once per holder, so binding does no findViewById.
            actionTrigger = itemView.findViewById(R.id.content_item_action_trigger);
            icon = (ImageView) itemView.findViewById(R.id.content_item_icon);
            name = (TextView) itemView.findViewById(R.id.content_item_name);

			/* remove icon padding and background */
            icon.setPadding(0, 0, 0, 0);
            icon.setBackgroundResource(0);
        }
    }

    /**
     * Holds the view of a loading row; onBindViewHolder leaves it as inflated.
     */
    class ProgressViewHolder extends RecyclerView.ViewHolder {

        final View progressView;

        public ProgressViewHolder(View view) {
            super(view);

            progressView = view.findViewById(R.id.progress_circle);
        }
    }

}
