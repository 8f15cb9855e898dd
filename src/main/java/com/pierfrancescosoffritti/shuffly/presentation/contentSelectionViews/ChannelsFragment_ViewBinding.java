/*
 * Binds ChannelsFragment's root, list, progress circle, empty-list view and floating button to
 * views in the inflated layout, and nulls them all on unbind. The fragment keeps this object as
 * its Unbinder.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.utils.widget.EmptyRecyclerView;

public class ChannelsFragment_ViewBinding<T extends ChannelsFragment> implements Unbinder {
  protected T target;

  public ChannelsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptyRecyclerView.class);
    // Each required lookup fails with the quoted field name if the id is missing, so the layout
    // must contain all five ids.
    target.progress = Utils.findRequiredView(source, R.id.progress_circle, "field 'progress'");
    target.emptyList = Utils.findRequiredView(source, R.id.empty_list, "field 'emptyList'");
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root = null;
    target.recyclerView = null;
    target.progress = null;
    target.emptyList = null;
    target.fab = null;

    this.target = null;
  }
}
