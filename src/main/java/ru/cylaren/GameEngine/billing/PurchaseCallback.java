/*
 * Callback reporting how a purchase flow ended and which purchase it produced.
 */
package ru.cylaren.GameEngine.billing;

/**
 * purchase is null unless result is a success.
 */
public interface PurchaseCallback {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
