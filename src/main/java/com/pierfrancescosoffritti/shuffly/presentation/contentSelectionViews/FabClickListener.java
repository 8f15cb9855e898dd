/*
 * Forwards clicks on the channels screen's floating button to ChannelsFragment.openSearch, passing
 * the clicked view; create is the only way to build one.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews;

import android.view.View;

final class FabClickListener implements View.OnClickListener {
  private final ChannelsFragment fragment;

  private FabClickListener(ChannelsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(ChannelsFragment fragment) {
    return new FabClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.openSearch(view);
  }
}
