/*
 * Lists saved videos for one of two data sources chosen by the DATA_SOURCE argument. Source 0 uses
 * the capped list, sorted newest first and scrolled to the top on each insert; source 1 uses the
 * video list, sorted by localized text. onCreate reads the source and builds a
 * ContentSelectionPresenter, which pushes items into a SortedContentAdapter through showItem;
 * onCreateView binds the views, sets up the list and creates a RatingCountPresenter. Swiping an
 * item runs its removal action and drops it from the adapter, and delete-all clears both the
 * library list and the adapter.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.DatedSelectionItem;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;
import com.pierfrancescosoffritti.shuffly.presentation.contentadapters.SortedContentAdapter;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.ContentSelectionPresenter;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.RatingCountPresenter;
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.utils.SnackbarHelper;
import com.pierfrancescosoffritti.shuffly.utils.widget.EmptyRecyclerView;

import java.text.Collator;
import java.util.ArrayList;

public class VideoListFragment extends Fragment implements RatingCountPresenter.RatingCountView,
                                                    ContentSelectionPresenter.ContentView {

    @BindView(R.id.root) View root;
    @BindView(R.id.recycler_view) EmptyRecyclerView recyclerView;
    @BindView(R.id.progress_circle) View progress;
    @BindView(R.id.empty_list) TextView emptyList;

    private SortedContentAdapter adapter;

    private Unbinder unbinder;

    private Snackbar notConnectedSnackbar;

    private ContentSelectionPresenter presenter;
    private RatingCountPresenter connectivityMonitor;

    /**
     * Read from the arguments in onCreate; any value other than 0 or 1 makes createContentSource
     * throw.
     */
    int dataSource;

    /**
     * The data source travels in the arguments under "DATA_SOURCE" and is read back in onCreate(Bundle).
     */
    public static VideoListFragment newInstance(int dataSource) {
        VideoListFragment videoListFragment = new VideoListFragment();

        Bundle args = new Bundle();
        args.putInt("DATA_SOURCE", dataSource);
        videoListFragment.setArguments(args);

        return videoListFragment;
    }

    // newest first
    static Integer compareByTitleDesc(SelectionItem<String, String> leftItem, SelectionItem<String, String> rightItem){
        // Compares timestamps, right against left: left 100 and right 200 give a positive result,
        // so the older left item sorts after. Both items must be DatedSelectionItem or the cast
        // fails.
        return ((DatedSelectionItem) rightItem).getTimestamp().compareTo(((DatedSelectionItem) leftItem).getTimestamp());
    }

    /**
     * Builds a Collator for the current locale on every call and compares the items' data, so
     * order follows that language's alphabet rules rather than raw character values.
     */
    Integer compareLocalized(SelectionItem<String, String> left, SelectionItem<String, String> right) {
        Collator instance;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            instance = Collator.getInstance(getResources().getConfiguration().getLocales().get(0));
        else
            instance = Collator.getInstance(getResources().getConfiguration().locale);

        return instance.compare(left.getData(), right.getData());
    }

    /**
     * Supplies the adapter's comparator: 1 sorts by localized data, 0 by timestamp, and any other
     * value throws.
     */
    private rx.functions.Func2<SelectionItem<String, String>, SelectionItem<String, String>, Integer> createContentSource() {
        if(dataSource == 1) return this::compareLocalized;
        else if(dataSource == 0) return VideoListFragment::compareByTitleDesc;
        throw new IllegalStateException("data source unknown");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_list, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        setHasOptionsMenu(true);

        // Icon above the empty-list message: favorite for source 1, history for source 0.
        if(dataSource == 1)
            emptyList.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_favorite_36dp, 0, 0);
        else if(dataSource == 0)
            emptyList.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_history_36dp, 0, 0);

        // setUpRecyclerView reads presenter, so presenter must already exist from onCreate(Bundle).
        setUpRecyclerView();

        // A new monitor is made for each view, and onDestroyView unsubscribes it.
        connectivityMonitor = new RatingCountPresenter(this);
        connectivityMonitor.refresh();

        return rootView;
    }

    @Override
    public void onLoading() {
        // Null until showError has run once.
        if(notConnectedSnackbar != null)
            notConnectedSnackbar.dismiss();
    }

    @Override
    public void showError() {
        // Indefinite, so it stays until onLoading dismisses it; only the latest one is kept for
        // that.
        notConnectedSnackbar = SnackbarHelper.makeSnackbar(getView(), R.string.not_connected, R.color.red, Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    public void showPrimaryColors(int backgroundColor, int rippleColor) {
        root.setBackgroundColor(backgroundColor);
    }

    @Override
    public void showAccentColor(int accentColor) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; without them getArguments() returns null
        // here.
        dataSource = getArguments().getInt("DATA_SOURCE");
        presenter = new ContentSelectionPresenter(this, dataSource);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.video_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_delete_all) {
            // Clears the library list behind this source and then the adapter, so the screen and
            // the stored list match.
            if(dataSource == 1) MediaLibrary.getInstance().getVideoList().clear();
            else if(dataSource == 0) MediaLibrary.getInstance().getCappedVideoList().clear();

            adapter.clear();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showItem(SelectionItem<String, String> selectionItem) {
        // The adapter places the item with the source's comparator; the first item also moves the
        // empty view from the spinner to the empty-list message.
        adapter.insertSorted(selectionItem);

        recyclerView.setEmptyView(emptyList);
        progress.setVisibility(View.GONE);

        // For source 0 the newest items sort to position 0, so scrolling there keeps the latest
        // one in view.
        if(dataSource == 0) recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // the monitor made with this view stops with it, so no theme change reaches the nulled views
        connectivityMonitor.unsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
        connectivityMonitor.unsubscribe();
    }

    private void setUpRecyclerView() {
        // The spinner is the empty view while the presenter loads; if the presenter has no tracks,
        // the empty-list message takes over at once.
        recyclerView.setEmptyView(progress);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SortedContentAdapter(getActivity(), new ArrayList<>(), createContentSource());

        recyclerView.setAdapter(adapter);

        if (!presenter.hasTracks()) {
            recyclerView.setEmptyView(emptyList);
            progress.setVisibility(View.GONE);
        }

        // Swipe left or right removes an item; drag is off through the zero drag flags and onMove
        // returning false.
        ItemTouchHelper.SimpleCallback swipeToDismissCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                SortedContentAdapter.SortedContentViewHolder holder = (SortedContentAdapter.SortedContentViewHolder) viewHolder;

                // Every item in this list must carry a removal action; one without it throws
                // rather than disappearing only from the screen.
                if (holder.item.getOnRemove() == null)
                    throw new IllegalStateException("holder.item.getOnRemove() == null");

                // The item's removal action runs before the adapter drops it.
                holder.item.getOnRemove().call();
                adapter.removeItem(holder.item);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) { return false; }
        };
        new ItemTouchHelper(swipeToDismissCallback).attachToRecyclerView(recyclerView);
    }
}
