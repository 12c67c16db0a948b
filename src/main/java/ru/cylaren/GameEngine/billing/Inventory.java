/*
 * Lookup tables of product details and owned purchases, both keyed by SKU. The maps are
 * package-visible so the billing code can fill them, while other callers read them through the
 * getters.
 */
package ru.cylaren.GameEngine.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * SKU details and owned purchases, each by SKU, as read by BillingHelper.queryInventoryAsync.
 */
public final class Inventory {
    final Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
    final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    /**
     * Returns null for an SKU whose details were never loaded.
     */
    public final SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    public final boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public final Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
