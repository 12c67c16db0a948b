/*
 * Handles the results of consuming purchases. For each success it finds every googlePrices index
 * whose id matches the purchase, queues a PurchaseRecord tagged "Google" for that index, and calls
 * Engine.unlockNoAds.
 */
package ru.cylaren.Pingvin;

import java.util.List;

import ru.cylaren.GameEngine.billing.BillingResult;
import ru.cylaren.GameEngine.billing.ConsumeListener;
import ru.cylaren.GameEngine.billing.Purchase;

final class PurchaseQueryListener implements ConsumeListener {
	final Engine engine;
	
	PurchaseQueryListener(Engine engine) {
		this.engine = engine;
	}
	
    @Override
	public final void onConsumed(List<Purchase> purchases, List<BillingResult> results) {
	 	for (int detailIndex = 0; detailIndex < purchases.size(); detailIndex++) {
	 		// Results are read at the purchase's index, so both lists must line up.
	 		BillingResult result = results.get(detailIndex);
	 		if (result.isSuccess()) {
		    	Purchase skuDetails = purchases.get(detailIndex);
				for (int sku = 0; sku < engine.googlePrices.length; sku++) {
					if (skuDetails.getSku().equals(engine.googlePrices[sku])) {
						try {
							engine.productQueue.put(new PurchaseRecord(sku, 0, "Google"));
						} catch (InterruptedException e) {
							Engine.logError("Error", "GOO3", "mProducts is full!");
						}
		                Engine.unlockNoAds();
					}
				}
	        }
	    }
	   	// Cleared once after the whole batch, even when some consumes failed.
	   	engine.purchasePending = false;
	}
}
