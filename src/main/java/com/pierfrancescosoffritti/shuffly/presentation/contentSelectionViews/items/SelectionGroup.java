/*
 * Selection item that carries a list of child items, whose data and extra types (T2, V2) may
 * differ from the group's own; the other arguments go straight to SelectionItem.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items;

import rx.functions.Action0;
import rx.functions.Action2;

import java.util.List;
import java.util.Map;

public class SelectionGroup<T, V, T2, V2> extends SelectionItem<T, V> {
    private final List<SelectionItem<T2, V2>> children;

    public SelectionGroup(String key, T data, V extra, int iconTint, Action2<String, Map<String, String>> onSelect, int viewType, Action0 onRemove, List<SelectionItem<T2, V2>> children) {
        super(key, data, extra, iconTint, onSelect, viewType, onRemove);
        // The list is kept by reference, so later changes to it show through getChildren.
        this.children = children;
    }

    public List<SelectionItem<T2, V2>> getChildren() {
        return children;
    }
}
