/*
 * Keeps purchases in a map keyed by SKU. Entries go in through the package-private add, and
 * callers read them through hasConsumer and getConsumer.
 */
package com.pierfrancescosoffritti.shuffly.support.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The owned purchases found by an inventory query, by SKU.
 */
public class ProviderRegistry {

    private final Map<String, Consumer> purchases = new HashMap<>();

    void add(Consumer purchase) {
        // A second purchase with the same SKU replaces the first, so each SKU keeps one entry.
        purchases.put(purchase.sku, purchase);
    }

    public boolean hasConsumer(String sku) {
        return purchases.containsKey(sku);
    }

    public Consumer getConsumer(String sku) {
        // Returns null for a SKU that was never added.
        return purchases.get(sku);
    }
}
