/*
 * Binds CategoriesFragment's root and recyclerView fields to views in an inflated layout and
 * clears them again. ButterKnife.bind returns this object as the fragment's Unbinder.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.utils.widget.EmptyRecyclerView;

public class CategoriesFragment_ViewBinding<T extends CategoriesFragment> implements Unbinder {
  protected T target;

  public CategoriesFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted field name if the id is absent from the layout.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root = null;
    target.recyclerView = null;

    this.target = null;
  }
}
