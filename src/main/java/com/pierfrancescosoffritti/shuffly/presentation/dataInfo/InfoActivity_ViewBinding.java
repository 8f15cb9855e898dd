/*
 * Sets InfoActivity's five bound view fields from a source view and sends clicks on the back icon
 * to onNavigateBack. unbind nulls those fields and detaches the click listener; it may be called
 * only once per instance.
 */
package com.pierfrancescosoffritti.shuffly.presentation.dataInfo;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commit451.elasticdragdismisslayout.ElasticDragDismissFrameLayout;
import com.pierfrancescosoffritti.shrinkingimagelayout.ShrinkingImageLayout;
import com.pierfrancescosoffritti.shuffly.R;

public class InfoActivity_ViewBinding<T extends InfoActivity> implements Unbinder {
  protected T target;

  private View navigateBackView;

  public InfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field, if the view is missing or has the wrong
    // type.
    target.draggableFrame = Utils.findRequiredViewAsType(source, R.id.draggable_frame, "field 'draggableFrame'", ElasticDragDismissFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.shrinkingImageLayout = Utils.findRequiredViewAsType(source, R.id.shrinking_image_layout, "field 'shrinkingImageLayout'", ShrinkingImageLayout.class);
    // One lookup serves both the navigateBack field and the onNavigateBack click binding.
    view = Utils.findRequiredView(source, R.id.navigate_back, "field 'navigateBack' and method 'onNavigateBack'");
    target.navigateBack = Utils.castView(view, R.id.navigate_back, "field 'navigateBack'", ImageView.class);
    // Kept here so unbind can detach the listener even after target.navigateBack has been nulled.
    navigateBackView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNavigateBack();
      }
    });
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.draggableFrame = null;
    target.recyclerView = null;
    target.shrinkingImageLayout = null;
    target.navigateBack = null;
    target.fab = null;

    navigateBackView.setOnClickListener(null);
    navigateBackView = null;

    this.target = null;
  }
}
