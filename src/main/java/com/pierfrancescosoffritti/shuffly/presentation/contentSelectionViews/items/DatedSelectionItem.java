/*
 * Adds a Date, fixed at construction, to a selection item; every other constructor argument passes
 * unchanged to SelectionItem, and getTimestamp returns the stored Date reference.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items;

import rx.functions.Action0;
import rx.functions.Action2;

import java.util.Date;
import java.util.Map;

public class DatedSelectionItem<T, V> extends SelectionItem<T, V> {
    private final Date timestamp;

    public DatedSelectionItem(String key, T data, V extra, int iconTint, Action2<String, Map<String, String>> onSelect, int viewType, Action0 onRemove, Date timestamp) {
        super(key, data, extra, iconTint, onSelect, viewType, onRemove);
        this.timestamp = timestamp;
    }

    public Date getTimestamp() {
        return timestamp;
    }
}
