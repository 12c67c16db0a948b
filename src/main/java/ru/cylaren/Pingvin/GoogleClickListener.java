package ru.cylaren.Pingvin;

import android.view.View;

/**
 * Logs the attempt with the level and booster id, then opens the purchase dialog for itemIndex.
 */
final class GoogleClickListener implements View.OnClickListener {
	private final int itemIndex;
	private final PingvinActivity activity;
	final Engine engine;
	
	GoogleClickListener(Engine engine, PingvinActivity activity, int itemIndex) {
		this.engine = engine;
		this.activity = activity;
		this.itemIndex = itemIndex;
	}
	
	@Override
	public final void onClick(View v) {
		Engine.logError("Level_" + this.activity.gameState.getLevel(), engine.boosterIds[this.itemIndex], "Try Coogle");
		this.engine.showPurchaseDialog(this.itemIndex, this.activity);
	}
}
