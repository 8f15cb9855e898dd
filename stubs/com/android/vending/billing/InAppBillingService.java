// Stand-in for the store's in-app billing service (the one bound through
// "com.android.vending.billing.InAppBillingService.BIND"), which is not available here.
// It answers as for an unpaid user: it owns nothing and its buy screen takes no payment.
// Only a test's own call to recordTestPurchase adds an owned item.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class InAppBillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final InAppBillingService instance = new InAppBillingService();

    private final Set<String> owned = Collections.synchronizedSet(new HashSet<String>());

    private InAppBillingService() {}

    /**
     * Returns the one shared instance at once and ignores the context, whereas the store's service
     * is reached through an asynchronous bindService.
     */
    public static InAppBillingService bind(Context context) {
        return instance;
    }

    /**
     * Always answers RESULT_OK whatever the package, whereas the store's service can report
     * billing as unavailable.
     */
    public int isBillingSupported(String packageName) {
        return RESULT_OK;
    }

    // The SKUs the user owns.
    public List<String> getPurchases(String packageName) {
        return new ArrayList<>(owned);
    }

    // The store's buy screen for sku. No activity answers it here, so no payment is ever taken.
    public Intent getBuyIntent(String packageName, String sku, String developerPayload) {
        return new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
                .putExtra("ITEM_ID", sku).putExtra("DEVELOPER_PAYLOAD", developerPayload);
    }

    public int consumePurchase(String packageName, String sku) {
        return owned.remove(sku) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }

    /** For tests only: records that the user paid for sku. */
    public static void recordTestPurchase(String sku) {
        instance.owned.add(sku);
    }

    /** For tests only: forgets every recorded purchase. */
    public static void clearTestPurchases() {
        instance.owned.clear();
    }
}
