package com.pierfrancescosoffritti.shuffly.support;

import com.pierfrancescosoffritti.shuffly.support.util.BillingHelper;
import com.pierfrancescosoffritti.shuffly.support.util.BillingResult;
import com.pierfrancescosoffritti.shuffly.support.util.ProviderRegistry;

/**
 * Routes inventory results to BillingManager.handleInventory, which records owned pro SKUs and
 * posts InventoryChanged whether the query succeeded or failed.
 */
final class PurchaseListener implements BillingHelper.InventoryListener {

    private final BillingManager manager;

    private PurchaseListener(BillingManager manager) {
        this.manager = manager;
    }

    public static BillingHelper.InventoryListener create(BillingManager manager) {
        return new PurchaseListener(manager);
    }

    @Override public void onInventoryReceived(BillingResult result, ProviderRegistry inventory) {
        this.manager.handleInventory(result, inventory);
    }
}
