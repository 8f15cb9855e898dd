/*
 * Lets the user type a search and lists the results in a paged RecyclerView. The search button and
 * the keyboard's search action both end in search(), which hands the text to SearchPresenter and
 * shows a progress spinner as the list's empty view. SearchPresenter answers through
 * showSearchResults and showMoreResults, and near the list end the scroll listener asks it for
 * another page, marking the wait with a null row. onLoadingStarted and onLoadingFinished toggle
 * isOffline, a not-connected snackbar and the search button, which together gate new searches and
 * paging.
 */
package com.pierfrancescosoffritti.shuffly.presentation.searchChannel;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.contentadapters.SearchResultsAdapter;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.RatingCountPresenter;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.SearchPresenter;
import com.pierfrancescosoffritti.shuffly.utils.SnackbarHelper;
import com.pierfrancescosoffritti.shuffly.utils.widget.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchChannelActivity extends AppCompatActivity implements RatingCountPresenter.RatingCountView, SearchPresenter.SearchView {

    @BindView(R.id.app_bar_layout) View appBarLayout;
    @BindView(R.id.coordinator) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.search_text) EditText searchText;
    @BindView(R.id.search_button) ImageView searchButton;
    @BindView(R.id.recycler_view) EmptyRecyclerView recyclerView;
    @BindView(R.id.progress_circle) View progress;
    @BindView(R.id.empty_list) View emptyList;

    private Snackbar notConnectedSnackbar;

    private SearchPresenter channelSearcher;
    private SearchResultsAdapter channelAdapter;
    private RatingCountPresenter lifecycleHelper;

    private boolean isOffline = false;

    @OnClick(R.id.search_button)
    public void search() {
        String searchTerm = searchText.getText().toString();

        // search returns false when the presenter does not accept the term; only an accepted
        // search clears the old results and swaps the empty view to the spinner, which stays until
        // showSearchResults restores emptyList.
        if(channelSearcher.search(searchTerm)) {
            channelAdapter.clear();
            recyclerView.setEmptyView(progress);
            emptyList.setVisibility(View.GONE);
        }
    }

    final boolean handleEditorAction(TextView view, int actionId, KeyEvent event) {
        // Fires for any key event, such as Enter from a hardware keyboard, or for the IME search
        // action; other editor actions return false so the text view handles them itself.
        if ((event != null) || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
            InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);

            // The button is unclickable between onLoadingStarted and onLoadingFinished, so no
            // search starts then, though the keyboard is still hidden and the action still
            // consumed.
            if(searchButton.isClickable())
                searchButton.performClick();

            return true;
        }
        return false;
    }

    private void bindEditorAction() { searchText.setOnEditorActionListener(SearchEditorActionListener.of(this)); }

    private void setupRecyclerView() {
        // Starts empty; the adapter is filled only by showSearchResults and showMoreResults.
        channelAdapter = new SearchResultsAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(channelAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyView(emptyList);

        // requests more results while scrolling near the end of the list
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int itemCount, lastVisiblePosition;
            private int loadThreshold = 2;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                itemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                // Requests more when the item count is within loadThreshold of the last visible
                // position: 7 items with row 5 shown triggers, 8 items does not.
                if(itemCount <= lastVisiblePosition + loadThreshold) {
                    // A page is requested only when not offline and the presenter accepts; the
                    // null item is a placeholder row for the pending page, which showMoreResults
                    // removes.
                    if(!isOffline && channelSearcher.loadMore()) {
                        channelAdapter.addItem(null);
                    }
                }
            }
        });
    }

    @Override
    public void showPrimaryColors(int appBarColor, int statusBarColor) {
        appBarLayout.setBackgroundColor(appBarColor);
        coordinatorLayout.setBackgroundColor(statusBarColor);

        // Status and navigation bar colors can only be set from Lollipop on; the navigation bar
        // takes the app bar color only when the colored-nav-bar preference is on, default off, and
        // is black otherwise.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(statusBarColor);

            if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.colored_nav_bar_key), false))
                getWindow().setNavigationBarColor(appBarColor);
            else
                getWindow().setNavigationBarColor(android.support.v4.content.ContextCompat.getColor(this, android.R.color.black));
        }
    }

    @Override
    public void showAccentColor(int accentColor) {}

    @Override
    public void showSearchResults(List<SelectionItem<String, String>> results) {
        // Replaces rather than appends, since this answers a fresh search.
        channelAdapter.clear();
        // with the results in, an empty list shows its text instead of the spinner
        recyclerView.setEmptyView(emptyList);
        progress.setVisibility(View.GONE);
        channelAdapter.addItems(results);
    }

    @Override
    public void showMoreResults(List<SelectionItem<String, String>> results) {
        // Drops the last row first, which must be the null placeholder added by the scroll
        // listener, before appending the new page.
        channelAdapter.removeLast();
        channelAdapter.addItems(results);
    }

    @Override
    public void onLoadingStarted() {
        // Sets isOffline, which stops the scroll listener from loading more, shows an indefinite
        // not-connected snackbar, and disables the search button and fades it to 30% opacity.
        isOffline = true;

        notConnectedSnackbar = SnackbarHelper.makeSnackbar(coordinatorLayout, R.string.not_connected, R.color.red, Snackbar.LENGTH_INDEFINITE);

        searchButton.setClickable(false);
        searchButton.setEnabled(false);
        searchButton.animate().alpha(0.3f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    @Override
    public void onLoadingFinished() {
        isOffline = false;

        // The snackbar is null if onLoadingStarted has never run.
        if(notConnectedSnackbar != null) notConnectedSnackbar.dismiss();

        searchButton.setClickable(true);
        searchButton.setEnabled(true);
        searchButton.animate().alpha(1f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_FIRST_USER result for request code 0 closes this screen as well.
        if (requestCode == 0 && resultCode == RESULT_FIRST_USER)
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_channel);
        // Binding must precede bindEditorAction and setupRecyclerView, which use the bound views;
        // clearing the window background then leaves only the layout's own backgrounds to draw.
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawable(null);

        channelSearcher = new SearchPresenter(this);

        bindEditorAction();
        setupRecyclerView();

        lifecycleHelper = new RatingCountPresenter(this);
        lifecycleHelper.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        channelSearcher.unsubscribe();
        lifecycleHelper.unsubscribe();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
