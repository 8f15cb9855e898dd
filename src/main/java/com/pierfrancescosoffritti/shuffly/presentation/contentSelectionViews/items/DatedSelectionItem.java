package com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items;

import com.common.functions.Callback;
import com.common.functions.Function;

import java.util.Date;
import java.util.Map;

/**
 * A selection item that also carries a timestamp.
 */
public class DatedSelectionItem<T, V> extends SelectionItem<T, V> {
    private final Date timestamp;

    public DatedSelectionItem(String key, T data, V extra, int depth, Function<String, Map<String, String>> sourceMap, int position, Callback parent, Date timestamp) {
        super(key, data, extra, depth, sourceMap, position, parent);
        // The Date is stored as given, not copied, so later changes to it show here.
        this.timestamp = timestamp;
    }

    public Date getTimestamp() {
        return timestamp;
    }
}
