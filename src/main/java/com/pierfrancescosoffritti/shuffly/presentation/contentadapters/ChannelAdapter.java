/*
 * Shows a list of channels in a RecyclerView, each with a header and up to three playlist rows
 * inside an expandable section that a header tap toggles. The adapter changes the caller's list in
 * place: insertChannel places a channel by collated name, removeChannel and removePlaylist shrink
 * the list, and each change is followed by a notify call. Every holder it creates stays in
 * channelViewHolders. collapseOthers scans that list so one tap closes the other channels, and
 * updatePlaylistDeleted scans it to stop a row's progress indicator. Binding collapses the
 * section, then fills the header, then the rows.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentadapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pierfrancescosoffritti.expandablelayout.ExpandableLayout;
import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.network.RequestManager;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionGroup;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;
import com.pierfrancescosoffritti.shuffly.utils.PaletteImageLoader;
import com.pierfrancescosoffritti.shuffly.utils.ThemeColors;
import com.pierfrancescosoffritti.shuffly.utils.widget.ProgressViewLayout;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a list of channels that shows a sublist (children) of playlists
 * when their parent is expanded
 */
public class ChannelAdapter extends RecyclerView.Adapter {

    /**
     * Used for string and color lookups, the collator's locale and image loading. Layout inflation
     * uses the parent's context instead.
     */
    private Context context;

    /**
     * The caller's list, kept by reference, so inserts and removals here change the caller's data
     * too. A channel's data is the header text, and its extra is passed to the image loader.
     */
    private final List<SelectionGroup<String, String, Integer, Integer>> channels;
    /**
     * Filled in createChannelViewHolder and never emptied, so it can hold holders that no visible
     * position currently uses.
     */
    private final List<ChannelViewHolder> channelViewHolders;

    public ChannelAdapter(Context context, List<SelectionGroup<String, String, Integer, Integer>> channels) {
        this.context = context;

        this.channels = channels;
        // Only a capacity hint: the number of holders depends on how many the RecyclerView asks
        // for, not on the channel count.
        channelViewHolders = new ArrayList<>(channels.size());
    }

    /**
     * The views of one playlist row, looked up once when the holder is built so binding does no
     * view searches.
     */
    private static class PlaylistRowViews {
        final View view;
        final ImageView thumbnail;
        final TextView nameView;
        final ProgressViewLayout loader;

        PlaylistRowViews(View view, ImageView thumbnail, TextView nameView, ProgressViewLayout loader) {
            this.view = view;
            this.thumbnail = thumbnail;
            this.nameView = nameView;
            this.loader = loader;
        }
    }

    /**
     * Custom ViewHolder for this adapter
     */
    class ChannelViewHolder extends RecyclerView.ViewHolder {

        final View channelView;
        final ImageView thumbnail;
        final TextView nameView;

        final ExpandableLayout expandableLayout;

        /**
         * Three slots, one per playlist view in the layout. bindPlaylists indexes it by child
         * position, so a channel may have at most three children.
         */
        final PlaylistRowViews[] playlistRows;
        /**
         * One menu per holder. bindChannelHeader sets its item listener for the channel being
         * shown.
         */
        final PopupMenu moreMenu;

        /**
         * Set at the start of bindChannel, then read by header and row binding and by
         * updatePlaylistDeleted.
         */
        SelectionGroup<String, String, Integer, Integer> channel;


        ChannelViewHolder(View itemView) {
            super(itemView);

            playlistRows = new PlaylistRowViews[3];

            channelView = itemView.findViewById(R.id.channel);
            thumbnail = (ImageView) itemView.findViewById(R.id.channel_thumbnail);
            nameView = (TextView) itemView.findViewById(R.id.channel_name);

            View playlistView1 = itemView.findViewById(R.id.playlist1);
            playlistRows[0] = new PlaylistRowViews(playlistView1, (ImageView) playlistView1.findViewById(R.id.playlist_thumbnail), (TextView) playlistView1.findViewById(R.id.playlist_name), (ProgressViewLayout) playlistView1.findViewById(R.id.playlist_loader));
            View playlistView2 = itemView.findViewById(R.id.playlist2);
            playlistRows[1] = new PlaylistRowViews(playlistView2, (ImageView) playlistView2.findViewById(R.id.playlist_thumbnail),  (TextView) playlistView2.findViewById(R.id.playlist_name),  (ProgressViewLayout) playlistView2.findViewById(R.id.playlist_loader));
            View playlistView3 = itemView.findViewById(R.id.playlist3);
            playlistRows[2] = new PlaylistRowViews(playlistView3, (ImageView) playlistView3.findViewById(R.id.playlist_thumbnail), (TextView) playlistView3.findViewById(R.id.playlist_name), (ProgressViewLayout) playlistView3.findViewById(R.id.playlist_loader));

            expandableLayout = (ExpandableLayout) itemView.findViewById(R.id.expandable_layout);
            // The listener gets all three row views, so their alpha follows how far the section is
            // expanded.
            expandableLayout.addExpansionListener(ExpandStateListener.create(playlistView1, playlistView2, playlistView3));

            channelView.setOnClickListener(ChannelClickListener.create(this));

            // Set once when the holder is created, from the theme singleton, rather than on each
            // bind.
            itemView.findViewById(R.id.expandable_view).setBackgroundColor(ThemeColors.getInstance().getPrimaryColorDark());

            View channelMore = itemView.findViewById(R.id.channel_more);
            moreMenu = new PopupMenu(itemView.getContext(), channelMore);
            moreMenu.inflate(R.menu.content_item);
            channelMore.setOnClickListener(ChannelMoreListener.create(this));
        }

        void showMoreMenu(View view) {
            moreMenu.show();
        }

        void onChannelClick(View view) {
            // After this holder's own call, collapseOthers runs collapse(true) on every other tracked
            // holder, bound or not.
            expandableLayout.toggle(true);
            collapseOthers(this);
        }
    }

    /**
     * Gives all three rows the same alpha. ExpandStateListener calls it with the layout's
     * expansion fraction.
     */
    static void setRowsAlpha(View v1, View v2, View v3, ExpandableLayout expandableLayout, float alpha) {
        v1.setAlpha(alpha);
        v2.setAlpha(alpha);
        v3.setAlpha(alpha);
    }


    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChannelViewHolder(parent, viewType);
    }

    /**
     * Inflates without attaching to the parent, since the RecyclerView attaches item views itself.
     * The holder is recorded so later collapse and progress updates can reach it.
     */
    public ChannelViewHolder createChannelViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_item_channel, parent, false);

        ChannelViewHolder viewHolder = new ChannelViewHolder(view);
        channelViewHolders.add(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChannel((ChannelViewHolder) holder, position);
    }

    /**
     * Compares by identity, so only the tapped holder keeps the state its toggle just set.
     */
    void collapseOthers(ChannelViewHolder holder) {
        for(ChannelViewHolder vh : channelViewHolders) if(vh != holder) vh.expandableLayout.collapse(true);
    }

    public void bindChannel(ChannelViewHolder holder, int position) {
        // Must be stored first, because the header and row binding read the channel from the
        // holder.
        holder.channel = channels.get(position);
        // collapse(false) runs on every bind, before the header and rows are filled, whatever channel the
        // holder showed before.
        holder.expandableLayout.collapse(false);

        bindChannelHeader(holder);
        bindPlaylists(holder);
    }

    private void bindChannelHeader(ChannelViewHolder holder) {
        SelectionGroup<String, String, Integer, Integer> channel = holder.channel;
        holder.nameView.setText(channel.getData());

        // The context and image view are wrapped in weak references, so the loader's references
        // alone don't keep them reachable.
        PaletteImageLoader.loadImage(new WeakReference<Context>(context), channel.getExtra(), R.drawable.ic_shuffly_36dp_no_padding, R.drawable.ic_cloud_off_36dp, new WeakReference<ImageView>(holder.thumbnail), null);

        //Setting up the more button
        if(channel.getOnRemove() != null && holder.moreMenu != null) holder.moreMenu.setOnMenuItemClickListener(ChannelMenuListener.create(this, channel));
    }

    private void bindPlaylists(ChannelViewHolder holder) {

        // A holder reused from a channel with three playlists would otherwise keep stale rows. For
        // example, rebinding to a channel with one child leaves rows 1 and 2 hidden.
        for(int i = 0; i < holder.playlistRows.length; i++) holder.playlistRows[i].view.setVisibility(View.GONE);

        SelectionGroup<String, String, Integer, Integer> channel = holder.channel;

        // With no children every row stays hidden and the layout is not remeasured.
        if(channel.getChildren().size() != 0) {

            // Child i fills row i. Here the data is a string resource id, the extra an image
            // resource id, and the icon tint a color resource id.
            for(int i = 0; i < channel.getChildren().size(); i++) {
                SelectionItem<Integer, Integer> currentChild = channel.getChildren().get(i);

                holder.playlistRows[i].view.setVisibility(View.VISIBLE);
                holder.playlistRows[i].nameView.setText(context.getString(currentChild.getData()));

                holder.playlistRows[i].thumbnail.setImageResource(currentChild.getExtra());
                // The thumbnail's background drawable must be non-null. The tint color is
                // multiplied over it.
                holder.playlistRows[i].thumbnail.getBackground().setColorFilter(ContextCompat.getColor(context, currentChild.getIconTint()), PorterDuff.Mode.MULTIPLY);

                // A row tap runs the child's select callback with null arguments, through
                // RemoveClickListener.
                holder.playlistRows[i].view.setOnClickListener(RemoveClickListener.create(currentChild));

                // Rebinding restores the spinner for any child whose key still has a running
                // request in RequestManager.
                if(! RequestManager.getInstance().isRunning(currentChild.getKey()))
                    holder.playlistRows[i].loader.hideProgress();
                else holder.playlistRows[i].loader.showProgress();
            }

            // Runs once all rows are filled, after their visibility has changed.
            holder.expandableLayout.remeasure();
        }
    }

    /**
     * The index is read before removal, since the item is no longer in the list afterwards.
     */
    public void removeChannel(SelectionItem channel) {
        int position = channels.indexOf(channel);
        channels.remove(channel);
        notifyItemRemoved(position);
    }

    /**
     * This searches the channel list, so a channel that no holder shows loses the playlist too. At
     * most one match is removed per channel, and the whole list is refreshed.
     */
    public void removePlaylist(String playlistId) {
        for(SelectionGroup<String, String, Integer, Integer> channel : channels)
            for(int i = 0; i < channel.getChildren().size(); i++) {
                SelectionItem playlist = channel.getChildren().get(i);
                if(playlist.getKey().equals(playlistId)) {
                    // Removing by index and breaking at once stops the loop from stepping over the
                    // shifted remainder of the list.
                    channel.getChildren().remove(i);
                    notifyDataSetChanged();
                    break;
                }
            }
    }

    /**
     * Builds a collator per call, from the device's first locale.
     */
    private int compareChannels(SelectionItem<String, String> old, SelectionItem<String, String> item) {
        Collator collator;

        // getLocales exists only from API level N. Older levels read the single locale field.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            collator = Collator.getInstance(context.getResources().getConfiguration().getLocales().get(0));
        else
            collator = Collator.getInstance(context.getResources().getConfiguration().locale);

        // Negative when old sorts first. insertChannel passes the new channel as old.
        return collator.compare(old.getData(), item.getData());
    }

    /**
     * Only a row's progress indicator changes here. The child stays in the data, and every tracked
     * holder whose bound channel has that key is updated.
     */
    public void updatePlaylistDeleted(String playlistId) {
        for(ChannelViewHolder holder : channelViewHolders)
            for(int i = 0; i < holder.channel.getChildren().size(); i++) if(holder.channel.getChildren().get(i).getKey().equals(playlistId)) holder.playlistRows[i].loader.hideProgress();
    }

    /**
     * Linear ordered insertion into a list already in collated order. For example, inserting B
     * into [A, C] gives compare(B, A) > 0 at i = 0, then compare(B, C) <= 0 at i = 1, so B lands
     * at index 1.
     */
    public void insertChannel(SelectionGroup<String, String, Integer, Integer> channel) {

        // An empty list would skip the loop, so it gets its own branch with index 0.
        if(channels.size() != 0) {
            for (int i = 0; i < channels.size(); i++) {

                // Using <= puts a channel with an equal name before the existing one.
                if (compareChannels(channel, channels.get(i)) <= 0) {
                    channels.add(i, channel);
                    notifyItemInserted(i);
                    break;
                } else if (i == channels.size() - 1) {
                    // Reached when the new channel sorts after every entry. For example, inserting
                    // D into [A, C] fails both comparisons and is added at index 2.
                    channels.add(i + 1, channel);
                    notifyItemInserted(i + 1);
                    break;
                }
            }
        } else {
            channels.add(channel);
            notifyItemInserted(0);
        }
    }

    /**
     * Returns the live list, so changes made through it bypass the adapter's notify calls.
     */
    public List<SelectionGroup<String, String, Integer, Integer>> getChannels(){
        return channels;
    }
}
