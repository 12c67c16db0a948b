package ru.cylaren.Pingvin;

import android.view.View;

/**
 * Logs the attempt with the level and booster id, then starts the Google purchase of itemIndex
 * and closes the purchase dialog.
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
		Engine.logError("Level_" + this.activity.gameState.getLevelId(), engine.boosterIds[this.itemIndex], "Try Coogle");
		Engine.launchGooglePurchase(this.engine, this.itemIndex, this.activity);
		engine.purchaseDialog.dismiss();
		engine.dialogShowing = false;
	}
}
