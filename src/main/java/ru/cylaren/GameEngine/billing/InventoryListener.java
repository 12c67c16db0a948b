/*
 * Callback handed the result of an inventory load together with the loaded Inventory.
 */
package ru.cylaren.GameEngine.billing;

public interface InventoryListener {
    void onInventoryLoaded(BillingResult result, Inventory inventory);
}
