/*
 * Connects SearchChannelActivity's annotated view fields to the views in a layout and routes
 * search-button clicks to its search method. The constructor looks up each view by id and assigns
 * it to the target; unbind clears those fields and the click listener again, and may run only
 * once.
 */
package com.pierfrancescosoffritti.shuffly.presentation.searchChannel;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.utils.widget.EmptyRecyclerView;

public class SearchChannelActivity_ViewBinding<T extends SearchChannelActivity> implements Unbinder {

    protected T target;

    private View searchButtonView;

    public SearchChannelActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView and its typed variants throw when the id is absent or the view has
        // another type, naming the field in the message.
        target.appBarLayout = Utils.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", EditText.class);

        View view = Utils.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'search'");
        target.searchButton = Utils.castView(view, R.id.search_button, "field 'searchButton'", ImageView.class);

        searchButtonView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so one tap runs
        // search once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptyRecyclerView.class);
        target.progress = Utils.findRequiredView(source, R.id.progress_circle, "field 'progress'");
        target.emptyList = Utils.findRequiredView(source, R.id.empty_list, "field 'emptyList'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails, since the first one cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.appBarLayout = null;
        target.coordinatorLayout = null;
        target.searchText = null;
        target.searchButton = null;
        target.recyclerView = null;
        target.progress = null;
        target.emptyList = null;

        // The button view is kept in its own field so its listener can still be removed after
        // target.searchButton is nulled.
        searchButtonView.setOnClickListener(null);
        searchButtonView = null;

        this.target = null;
    }
}
