/*
 * Reacts to the end of billing setup: on failure it only logs, and on success it gathers each
 * usable product id from engine.googlePrices and starts an asynchronous inventory query answered
 * by engine.licenseListener. The engine.purchasePending flag stops a second query from starting
 * while one is outstanding.
 */
package ru.cylaren.Pingvin;

import java.util.ArrayList;

import ru.cylaren.GameEngine.billing.BillingResult;
import ru.cylaren.GameEngine.billing.SetupListener;

final class BillingSetupListener implements SetupListener {
	final Engine engine;
	
	BillingSetupListener(Engine engine) {
		this.engine = engine;
	}
	
	@Override
    public final void onSetupFinished(BillingResult result) {
    	if (!result.isSuccess()) {
	    	Engine.logError("Error", "Problem setting up in-app billing: ", result.toString());
	    } else {
	    	try {
	    		if (!engine.purchasePending) {
	    			engine.purchasePending = true;
		            ArrayList<String> skus = new ArrayList<String>();
					for (int itemId = 0; itemId < engine.googlePrices.length; itemId++) {
						String sku = engine.googlePrices[itemId];
						if (sku != null && sku.length() > 0 && !sku.equals("null")) {
							skus.add(sku);
						}
					}
	    			engine.googleCheckout.queryInventoryAsync(skus, engine.licenseListener);
	    		}
	    	} catch (Exception e) {
	    		// Clears the pending flag when starting the query throws, so the flag does not
	    		// stay set after a failed start.
	    		engine.purchasePending = false;
				Engine.logError("Error", "queryInventoryAsync", e.getMessage());
	    	}
	    }
	}
}
