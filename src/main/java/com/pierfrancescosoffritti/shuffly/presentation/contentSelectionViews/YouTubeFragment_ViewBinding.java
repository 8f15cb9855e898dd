/*
 * Binds YouTubeFragment's root and recyclerView to views in the inflated layout, requiring the
 * list to be a RecyclerView, and clears both on unbind.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pierfrancescosoffritti.shuffly.R;

public class YouTubeFragment_ViewBinding<T extends YouTubeFragment> implements Unbinder {
  protected T target;

  public YouTubeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    // findRequiredViewAsType also checks the found view against the RecyclerView type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root = null;
    target.recyclerView = null;

    this.target = null;
  }
}
