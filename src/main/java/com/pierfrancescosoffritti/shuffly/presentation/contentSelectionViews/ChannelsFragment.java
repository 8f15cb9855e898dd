/*
 * Shows the user's channels in an EmptyRecyclerView whose ChannelAdapter is filled and pruned by
 * ChannelSelectionPresenter callbacks, and offers a floating button that opens
 * SearchChannelActivity through FabClickListener. The presenter is created in onCreate, before
 * onCreateView starts it, while the RatingCountPresenter is rebuilt and refreshed with every view.
 * Which placeholder shows while the list is empty depends on whether MediaLibrary already holds
 * channels. It switches to the empty-list message once a channel arrives. Channels are matched by
 * key for removal, and playlist updates are passed straight to the adapter.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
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
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionGroup;
import com.pierfrancescosoffritti.shuffly.presentation.contentadapters.ChannelAdapter;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.RatingCountPresenter;
import com.pierfrancescosoffritti.shuffly.presentation.channelselection.ChannelSelectionPresenter;
import com.pierfrancescosoffritti.shuffly.presentation.searchChannel.SearchChannelActivity;
import com.pierfrancescosoffritti.shuffly.utils.SnackbarHelper;
import com.pierfrancescosoffritti.shuffly.utils.widget.EmptyRecyclerView;

import java.util.ArrayList;

public class ChannelsFragment extends Fragment implements ChannelSelectionPresenter.ChannelSelectionView, RatingCountPresenter.RatingCountView {

  @BindView(R.id.root) View root;
  @BindView(R.id.recycler_view) EmptyRecyclerView recyclerView;
  @BindView(R.id.progress_circle) View progress;
  @BindView(R.id.empty_list) View emptyList;
  @BindView(R.id.fab) FloatingActionButton fab;
  private ChannelSelectionPresenter presenter;
  private RatingCountPresenter contentSelectionPresenter;
  private ChannelAdapter adapter;
  private Unbinder unbinder;

  // Required empty public constructor
  public ChannelsFragment() {}

  /**
   * @return A new instance of fragment {@link ChannelsFragment}.
   */
  public static ChannelsFragment newInstance() {
    return new ChannelsFragment();
  }

  /**
   * Starts SearchChannelActivity from the host activity with an explicit intent and no options
   * bundle.
   */
  void openSearch(View sharedElement) {
    Intent intent = new Intent();
    intent.setClass(getActivity(), SearchChannelActivity.class);
    ActivityCompat.startActivity(getActivity(), intent, null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_channels, container, false);
    unbinder = ButterKnife.bind(this, view);

    // A non-empty library means channels are expected to load, so the progress circle covers the
    // wait; with no channels the empty-list message is shown at once. Example: zero channels makes
    // emptyList the empty view and hides progress.
    if(MediaLibrary.getInstance().getChannels().size() > 0) {
      recyclerView.setEmptyView(progress);
      emptyList.setVisibility(View.GONE);
    } else {
      recyclerView.setEmptyView(emptyList);
      progress.setVisibility(View.GONE);
    }

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);

    adapter = new ChannelAdapter(getContext(), new ArrayList<>());
    recyclerView.setAdapter(adapter);

    // Started only after the adapter exists, since its callbacks insert into and remove from
    // adapter.
    presenter.start();

    fab.setOnClickListener(FabClickListener.create(this));

    contentSelectionPresenter = new RatingCountPresenter(this);
    contentSelectionPresenter.refresh();

    return view;
  }

  @Override
  public void showPrimaryColors(int backgroundColor, int foregroundColor) {
    root.setBackgroundColor(backgroundColor);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = new ChannelSelectionPresenter(this);
  }

  @Override
  public void showContentSelection(SelectionGroup<String, String, Integer, Integer> selectionGroup) {
    // After the first channel arrives, a list that empties again shows the empty-list message
    // rather than the progress circle.
    adapter.insertChannel(selectionGroup);
    recyclerView.setEmptyView(emptyList);
    // Returns the list to its top after the insertion.
    recyclerView.scrollToPosition(0);
  }

  @Override
  public void showAccentColor(int accentColor) {
    fab.setBackgroundTintList(ColorStateList.valueOf(accentColor));
  }

  public void showFab() {
    // fab is null once the view is unbound, so calls after that have no effect.
    if(fab != null)
      fab.show();
  }

  @Override
  public void showToast(int resId) {
    SnackbarHelper.makeSnackbar(recyclerView, resId, R.color.colorAccent, Snackbar.LENGTH_SHORT);
  }

  @Override
  public void removeChannel(String channelId) {
    SelectionGroup<String, String, Integer, Integer> found = null;
    for (SelectionGroup<String, String, Integer, Integer> channel : adapter.getChannels()) {
      // Every key checked before a match must be non-null; a null key aborts the search with
      // IllegalArgumentException.
      if(channel.getKey() == null) throw new IllegalArgumentException("item.getContentID() == null");

      if(channel.getKey().equals(channelId)) {
        found = channel;
        break;
      }
    }

    // An id with no matching channel leaves the adapter unchanged.
    if (found != null) {
      adapter.removeChannel(found);
    }
  }

  public void hideFab() {
    if(fab != null)
      fab.hide();
  }

  @Override
  public void showPlaylist(String idPlaylist) {
    adapter.updatePlaylistDeleted(idPlaylist);
  }

  @Override
  public void removePlaylist(String idPlaylist) {
    adapter.removePlaylist(idPlaylist);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    // The channel presenter is notified here rather than stopped, while the rating presenter is
    // stopped.
    presenter.notifyListeners();
    contentSelectionPresenter.stop();
  }
}
