/*
 * Holds one selectable entry: a key, payload data, an extra value, display hints (icon tint, view
 * type) and the actions to run on selection and removal, all fixed at construction. Two parts stay
 * changeable afterwards: a string attribute map filled through addAttribute, and a callback set
 * through setCallback.
 */
package com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.items;

import android.support.v4.util.Pair;

import rx.functions.Action0;
import rx.functions.Action2;

import java.util.HashMap;
import java.util.Map;

public class SelectionItem<T, V> {
    /**
     * Only non-final field; null until setCallback is called, and each call replaces the previous
     * one.
     */
    private Action0 callback;

    private final String key;
    private final int viewType;
    private final int iconTint;
    /**
     * Starts empty for each item; getAttributes hands out this same map, so callers can read or
     * change it directly.
     */
    protected final Map<String, String> attributes;

    protected final T data;
    protected final V extra;
    private final Action2<String, Map<String, String>> onSelect;
    private final Action0 onRemove;

    public SelectionItem(String key, T data, V extra, int iconTint, Action2<String, Map<String, String>> onSelect, int viewType, Action0 onRemove) {
        this.key = key;
        this.data = data;
        this.extra = extra;
        this.onSelect = onSelect;
        this.viewType = viewType;
        this.onRemove = onRemove;
        this.iconTint = iconTint;
        this.attributes = new HashMap<>();
    }

    public T getData() {
        return data;
    }

    public void setCallback(Action0 callback) {
        this.callback = callback;
    }

    /**
     * A repeated key overwrites the earlier value; a null pair throws NullPointerException.
     */
    public void addAttribute(Pair<String, String> attribute) {
        attributes.put(attribute.first, attribute.second);
    }

    public V getExtra() {
        return extra;
    }

    public int getIconTint() {
        return iconTint;
    }

    public Action2<String, Map<String, String>> getOnSelect() {
        return onSelect;
    }

    public int getViewType() {
        return viewType;
    }

    public Action0 getOnRemove() {
        return onRemove;
    }

    public String getKey() {
        return key;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public Action0 getCallback() {
        return callback;
    }
}
