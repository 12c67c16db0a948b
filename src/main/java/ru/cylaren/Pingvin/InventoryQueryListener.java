/*
 * Receives the inventory query result and clears engine.purchasePending. On success it walks every
 * entry of engine.googlePrices by index, copying each price into googlePriceLabels at the same
 * index and gathering purchases still owned. Those purchases go to consumeAsync, whose results
 * reach engine.plasmaListener; failures are logged.
 */
package ru.cylaren.Pingvin;

import java.util.ArrayList;
import java.util.List;

import ru.cylaren.GameEngine.billing.BillingResult;
import ru.cylaren.GameEngine.billing.Inventory;
import ru.cylaren.GameEngine.billing.InventoryListener;
import ru.cylaren.GameEngine.billing.Purchase;
import ru.cylaren.GameEngine.billing.SkuDetails;

final class InventoryQueryListener implements InventoryListener {
	final Engine engine;
	
	InventoryQueryListener(Engine engine) {
		this.engine = engine;
	}
	
	@Override
    public final void onInventoryLoaded(BillingResult result, Inventory inventory) {
		engine.purchasePending = false;
		if (!result.isFailure()) {
	    	SkuDetails skuDetails;
	    	List<Purchase> skuList = new ArrayList<Purchase>();
			for (int itemId = 0; itemId < this.engine.googlePrices.length; itemId++) {
				String sku = this.engine.googlePrices[itemId];
				skuDetails = inventory.getSkuDetails(sku);
				if (skuDetails != null) {
					// Labels stay in step with googlePrices by index, so a slot without details
					// keeps its previous label.
					this.engine.googlePriceLabels[itemId] = skuDetails.getPrice();
				}
				if (inventory.hasPurchase(sku)) {
					skuList.add(inventory.getPurchase(sku));
				}
			}
			if (!skuList.isEmpty()) {
				try {
					this.engine.googleCheckout.consumeAsync(skuList, this.engine.plasmaListener);
				} catch (Exception e) {
					Engine.logError("Error", "createGoogleCheckout3", e.getMessage());
				}
			}
		} else {
			Engine.logError("Error", "Failed to query inventory: ", result.getMessage());
		}
	}
}
