/*
 * Shows a list of categories in an EmptyRecyclerView, filled by CategoriesPresenter through
 * showItems and tinted through showPrimaryColors. The presenter is made once in onCreate, which
 * the fragment lifecycle runs before onCreateView, so onCreateView can start it after the adapter
 * exists. The RatingCountPresenter is instead rebuilt and refreshed in each onCreateView.
 * onDestroyView releases the bound views and stops both presenters.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;
import com.pierfrancescosoffritti.shuffly.presentation.contentadapters.ContentAdapter;
import com.pierfrancescosoffritti.shuffly.presentation.contentadapters.IconContentAdapter;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.RatingCountPresenter;
import com.pierfrancescosoffritti.shuffly.presentation.channelselection.CategoriesPresenter;
import com.pierfrancescosoffritti.shuffly.utils.widget.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CategoriesFragment extends Fragment implements CategoriesPresenter.CategoriesView, RatingCountPresenter.RatingCountView {

  @BindView(R.id.root) View root;
  @BindView(R.id.recycler_view) EmptyRecyclerView recyclerView;

  /**
   * Made in onCreate and kept across view re-creation; started in every onCreateView and stopped
   * in every onDestroyView.
   */
  private CategoriesPresenter presenter;
  private RatingCountPresenter contentSelectionPresenter;
  /**
   * Starts with an empty list and receives items only through showItems.
   */
  private ContentAdapter<String, Integer> adapter;
  private Unbinder unbinder;

  // Required empty public constructor
  public CategoriesFragment() {}

  /**
   * @return A new instance of fragment {@link CategoriesFragment}.
   */
  public static CategoriesFragment newInstance() {
    return new CategoriesFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_categories, container, false);
    unbinder = ButterKnife.bind(this, view);

    // The progress circle is registered as the empty view, so it stands in for the list while the
    // adapter holds no items.
    recyclerView.setEmptyView(ButterKnife.findById(view, R.id.progress_circle));
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    adapter = new IconContentAdapter(getContext(), new ArrayList<>());
    recyclerView.setAdapter(adapter);

    // Started only after the adapter is set, because the presenter's showItems callback writes to
    // adapter.
    presenter.onStart();

    contentSelectionPresenter = new RatingCountPresenter(this);
    contentSelectionPresenter.refresh();

    return view;
  }

  // View Callbacks

  @Override
  public void showPrimaryColors(int backgroundColor, int foregroundColor) {
    // Only the background is tinted; foregroundColor is not applied on this screen.
    root.setBackgroundColor(backgroundColor);
  }

  @Override
  public void showAccentColor(int accentColor) {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = new CategoriesPresenter(this);
  }

  @Override
  public void showItems(List<SelectionItem<String, Integer>> channels) {
    adapter.addAll(channels);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    presenter.stop();
    contentSelectionPresenter.stop();
  }
}
