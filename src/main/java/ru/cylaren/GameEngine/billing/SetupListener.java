/*
 * Callback told the result once billing setup has finished.
 */
package ru.cylaren.GameEngine.billing;

public interface SetupListener {
    void onSetupFinished(BillingResult result);
}
