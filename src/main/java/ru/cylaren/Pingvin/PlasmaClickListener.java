/*
 * Handles a tap on a plasma purchase option: it logs the attempt with the level and booster id,
 * then passes the engine's cvarState counter and the product's value to plasmaInstance.
 */
package ru.cylaren.Pingvin;

import android.view.View;

final class PlasmaClickListener implements View.OnClickListener {
	private final int itemIndex;
	private final PingvinActivity activity;
	final Engine engine;
	
	PlasmaClickListener(Engine engine, PingvinActivity activity, int itemIndex) {
		this.engine = engine;
		this.activity = activity;
		this.itemIndex = itemIndex;
	}
	
	@Override
	public final void onClick(View v) {
		Engine.logError("Level_" + this.activity.gameState.getLevelId(), this.engine.boosterIds[this.itemIndex], "Try Plasma");		
		// cvarState is post-incremented, so each tap passes a new number.
		this.engine.plasmaInstance.a(this.engine.cvarState++, this.engine.plasmaProducts[this.itemIndex].a());
	}
};
