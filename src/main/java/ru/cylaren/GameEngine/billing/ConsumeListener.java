/*
 * Callback that receives the outcome of consuming a batch of purchases.
 */
package ru.cylaren.GameEngine.billing;

import java.util.List;

/**
 * results holds one result per purchase, at the same index.
 */
public interface ConsumeListener {
    void onConsumed(List<Purchase> purchases, List<BillingResult> results);
}
