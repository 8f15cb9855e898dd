/*
 * Holds only the SKU of one purchase, which ProviderRegistry uses as its map key.
 */
package com.pierfrancescosoffritti.shuffly.support.util;

/**
 * One owned purchase, as the billing service lists it.
 */
public class Consumer {

    final String sku;

    Consumer(String sku) {
        this.sku = sku;
    }
}
