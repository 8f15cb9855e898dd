/*
 * Shows the intro page where channels are picked. onCreate creates a ChannelSelectionPresenter
 * bound to this view, and onCreateView binds the views, installs an empty adapter and starts the
 * presenter, which then adds rows through showContentSelection and drops them through
 * removeChannel. The presenter must exist before onCreateView runs, and the fragment lifecycle
 * calls onCreate first. Both the add-channel button and the empty-list view open
 * SearchChannelActivity through the two click listener classes. On view teardown the bindings are
 * cleared first and the presenter is then told to notify its listeners.
 */
package com.pierfrancescosoffritti.shuffly.presentation.intro;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.design.widget.Snackbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.channelselection.ChannelSelectionPresenter;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionGroup;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;
import com.pierfrancescosoffritti.shuffly.presentation.contentadapters.LocalizedContentAdapter;
import com.pierfrancescosoffritti.shuffly.presentation.searchChannel.SearchChannelActivity;
import com.pierfrancescosoffritti.shuffly.utils.SnackbarHelper;
import com.pierfrancescosoffritti.shuffly.utils.widget.EmptyRecyclerView;

import java.util.ArrayList;

public class AddChannelsFragment extends Fragment implements ChannelSelectionPresenter.ChannelSelectionView, BackgroundColorProvider {

    private ChannelSelectionPresenter presenter;
    private LocalizedContentAdapter adapter;
    private Unbinder unbinder;

    @BindView(R.id.root_layout) View rootView;
    @BindView(R.id.recycler_view) EmptyRecyclerView recyclerView;
    @BindView(R.id.progress_circle) View progress;
    @BindView(R.id.empty_list) View emptyList;
    @BindView(R.id.add_channel) View addChannel;

    public AddChannelsFragment() {
    }

    /**
     * Holds a color resource id, not a color value. onCreate sets it to light_green, onCreateView
     * resolves it for the background, and ShufflyIntro reads it through getBackgroundColor to tint
     * its bars.
     */
    int backgroundColor;

    public static AddChannelsFragment newInstance() {
        return new AddChannelsFragment();
    }

    /**
     * Reached through EmptyListClickListener, which is installed on the empty-list view. It starts
     * SearchChannelActivity from the host activity with no options bundle.
     */
    void onAddChannelClick(View v) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SearchChannelActivity.class);
        android.support.v4.app.ActivityCompat.startActivity(getActivity(), intent, null);
    }

    /**
     * Reached through OpenSearchClickListener, which is installed on the add-channel button. It
     * does the same as onAddChannelClick.
     */
    void onEmptyListClick(View v) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SearchChannelActivity.class);
        android.support.v4.app.ActivityCompat.startActivity(getActivity(), intent, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_channels, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Without a navigation bar, or below KitKat, the bottom padding is replaced by the fixed
        // no-nav-bar dimension. Otherwise the layout's own padding stays, and ShufflyIntro makes
        // room for the bar on the bottom controls instead.
        if(!hasNavigationBar(getResources()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(), getResources().getDimensionPixelSize(R.dimen.intro_screen_padding_bottom_no_nav_bar));
        rootView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(getContext(), backgroundColor));

        recyclerView.setEmptyView(emptyList);
        progress.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty. Rows arrive only through showContentSelection, so it must be
        // attached before the presenter is started below.
        adapter = new LocalizedContentAdapter(getContext(), new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // Started after the adapter is set, so any callback from start that writes rows finds the
        // adapter in place.
        presenter.start();

        addChannel.setOnClickListener(OpenSearchClickListener.newInstance(this));
        emptyList.setOnClickListener(EmptyListClickListener.newInstance(this));

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new ChannelSelectionPresenter(this);

        backgroundColor = R.color.light_green;
    }

    @Override
    public void showContentSelection(SelectionGroup<String, String, Integer, Integer> newItems) {
        adapter.insertItem(newItems);

        recyclerView.setEmptyView(emptyList);
    }

    /**
     * Looks the platform flag up by name. An id of 0 means the resource does not exist, and the
     * answer is then false without reading it.
     */
    public boolean hasNavigationBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void showToast(int toastId) {
        SnackbarHelper.makeSnackbar(recyclerView, toastId, R.color.colorAccent, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showPlaylist(String playlistID) {

    }

    @Override
    public void removePlaylist(String playlistID) {

    }

    @Override
    public void removeChannel(String channelID) {
        // Searches the adapter's items one by one, and the first item whose key equals channelID
        // is removed. An unknown id leaves the list unchanged. An item with a null key stops the
        // search with IllegalArgumentException, even when a later item would match.
        SelectionItem<String, String> item = null;
        for(SelectionItem<String, String> i : adapter.getItems()) {

            if(i.getKey() == null)
                throw new IllegalArgumentException("item.getContentID() == null");

            if(i.getKey().equals(channelID)) {
                item = i;
                break;
            }
        }

        if(item != null)
            adapter.removeItem(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.notifyListeners();
    }
}
