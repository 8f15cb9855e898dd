/*
 * Binds VideoListFragment's root, recyclerView, progress and emptyList fields to views found by id
 * in the source view, failing at once if an id is missing or a view has the wrong type. unbind()
 * nulls them and may be called only once.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.utils.widget.EmptyRecyclerView;

public class VideoListFragment_ViewBinding<T extends VideoListFragment> implements Unbinder {
    protected T target;

    public VideoListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptyRecyclerView.class);
        target.progress = Utils.findRequiredView(source, R.id.progress_circle, "field 'progress'");
        target.emptyList = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'emptyList'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind finds the target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.root = null;
        target.recyclerView = null;
        target.progress = null;
        target.emptyList = null;

        this.target = null;
    }
}
