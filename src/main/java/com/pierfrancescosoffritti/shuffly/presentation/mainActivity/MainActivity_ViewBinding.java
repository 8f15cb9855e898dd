/*
 * Binds MainActivity's five view fields. The constructor looks up each id in the source view and
 * casts it to the field's type, and unbind sets those fields and its own target reference back to
 * null.
 */
package com.pierfrancescosoffritti.shuffly.presentation.mainActivity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pierfrancescosoffritti.shuffly.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T activity;

  public MainActivity_ViewBinding(T target, View source) {
    this.activity = target;

    // A required view that is missing or of the wrong type makes this lookup fail, and the quoted
    // string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.rootFragment = Utils.findRequiredViewAsType(source, R.id.root_fragment, "field 'rootFragment'", FrameLayout.class);
    target.viewsContainer = Utils.findRequiredViewAsType(source, R.id.views_container, "field 'viewsContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.activity;
    // A second unbind call throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.rootFragment = null;
    target.viewsContainer = null;

    this.activity = null;
  }
}
