/*
 * Final step of the fetch pipeline in ContentSelectionPresenter.loadTrack: each built item is
 * passed to the view's showItem.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items.SelectionItem;

import rx.functions.Action1;

final class DataSourceConsumer implements Action1 {

   private final ContentSelectionPresenter.ContentView view;

   private DataSourceConsumer(ContentSelectionPresenter.ContentView view) {
      this.view = view;
   }

   public static Action1 create(ContentSelectionPresenter.ContentView view) {
      return new DataSourceConsumer(view);
   }

   @Override
   public void call(Object dataSourceItem) {
      // Unchecked cast. BuildDataSourceFunction emits either a SelectionItem or a
      // DatedSelectionItem, and both are accepted here because createItem returns them as
      // SelectionItem.
      view.showItem((SelectionItem<String, String>) dataSourceItem);
   }

}
