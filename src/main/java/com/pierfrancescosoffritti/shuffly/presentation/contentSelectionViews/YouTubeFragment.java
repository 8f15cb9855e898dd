/*
 * Shows a fixed list of content types, built once per view by ItemsPresenter, through a
 * ContentTypeAdapter in a plain RecyclerView. The presenter is made in onCreate, which precedes
 * onCreateView, so buildItems can be called while the view is being set up. A new
 * RatingCountPresenter is created and refreshed with every view. Presenter messages appear as long
 * red snackbars, and onDestroyView releases the bindings and stops both presenters.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.design.widget.Snackbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;
import com.pierfrancescosoffritti.shuffly.presentation.contentadapters.ContentTypeAdapter;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.RatingCountPresenter;
import com.pierfrancescosoffritti.shuffly.presentation.channelselection.ItemsPresenter;
import com.pierfrancescosoffritti.shuffly.utils.SnackbarHelper;

import java.util.List;

public class YouTubeFragment extends Fragment implements ItemsPresenter.ItemsView, RatingCountPresenter.RatingCountView {

  @BindView(R.id.root) View root;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;

  private ItemsPresenter presenter;
  private RatingCountPresenter contentSelectionPresenter;
  private Unbinder unbinder;

  public YouTubeFragment() {}

  public static YouTubeFragment newInstance() {
    return new YouTubeFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_youtube, container, false);
    unbinder = ButterKnife.bind(this, view);

    // The list is built before the adapter and passed in whole; nothing else in this class adds
    // items afterwards.
    List<SelectionItem<Integer, Integer>> typeList = presenter.buildItems();

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(new ContentTypeAdapter(getContext(), typeList));

    contentSelectionPresenter = new RatingCountPresenter(this);
    contentSelectionPresenter.refresh();

    return view;
  }

  // View Callbacks

  @Override
  public void showPrimaryColors(int backgroundColor, int foregroundColor) {
    // Only the background takes the primary colour; foregroundColor is not used.
    root.setBackgroundColor(backgroundColor);
  }

  /**
   * This screen ignores the accent colour.
   */
  @Override
  public void showAccentColor(int accentColor) {}


  @Override
  public void showMessage(int message) {
    // Anchored on the fragment's root view from getView(), shown for the long duration in red.
    SnackbarHelper.makeSnackbar(getView(), message, R.color.red, Snackbar.LENGTH_LONG);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = new ItemsPresenter(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // showPrimaryColors needs root, which unbinding sets to null.
    unbinder.unbind();
    presenter.stop();
    contentSelectionPresenter.stop();
  }
}
