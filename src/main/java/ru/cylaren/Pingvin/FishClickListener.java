/*
 * Handles a tap on the fish purchase option: it logs the attempt and tries to spend the slot's
 * coins. On success it tops the fish count up and queues a PurchaseRecord tagged "Fish" for the
 * engine. When spending fails it flags the level overlay's no-fish dialog instead. Either way the
 * purchase dialog is dismissed and dialogShowing cleared.
 */
package ru.cylaren.Pingvin;

import android.view.View;

final class FishClickListener implements View.OnClickListener {
	private final int slotIndex;
	private final int itemIndex;
	private final PingvinActivity activity;
	final Engine engine;
	
	FishClickListener(Engine engine, PingvinActivity a, int index, int slotId) {
		this.engine = engine;
		activity = a;
		itemIndex = index;
		slotIndex = slotId;
	}
	
	@Override
	public final void onClick(View v) {
		Engine.logError("Level_" + activity.gameState.getLevelId(), engine.boosterIds[itemIndex], "Try Fish");
		if (this.activity.gameState.inventory.spendCoins(this.slotIndex)) {
			try {
				int fishAvailable = this.activity.gameState.inventory.getCoins();
				// Tops the fish count back up to fishToRestorePurchase. For example, 3 left with
				// a minimum of 5 adds 2.
				if (fishAvailable < this.engine.fishToRestorePurchase.value) {
					this.activity.gameState.inventory.addItem(15, this.engine.fishToRestorePurchase.value - fishAvailable);
				}
				// put can block; an interrupt while waiting is only logged, and the purchase is
				// then not queued.
				this.engine.productQueue.put(new PurchaseRecord(this.itemIndex, 0, "Fish"));
			} catch (InterruptedException e) {
				Engine.logError("Error", "fish", "mProducts is full!");
			}
		} else if (this.activity.levelOverlay != null) {
			this.activity.levelOverlay.noFishDialog = true;
			Engine.logError("Level_" + activity.gameState.getLevelId(), "NoFish", engine.boosterIds[itemIndex]);
		}
		engine.purchaseDialog.dismiss();
		engine.dialogShowing = false;
	}
}
