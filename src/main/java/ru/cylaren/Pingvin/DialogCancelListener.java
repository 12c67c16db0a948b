/*
 * Clears engine.dialogShowing when a dialog is cancelled, so the engine treats it as closed.
 */
package ru.cylaren.Pingvin;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final Engine engine;
	
	DialogCancelListener(Engine engine) {
		this.engine = engine;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		engine.dialogShowing = false;
	}
}
