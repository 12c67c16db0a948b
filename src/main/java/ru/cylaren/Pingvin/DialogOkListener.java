/*
 * Clears engine.dialogShowing when any dialog button is clicked, whichever button it was, marking
 * the dialog closed.
 */
package ru.cylaren.Pingvin;

import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener {
	final Engine engine;
	
	DialogOkListener(Engine engine) {
		this.engine = engine;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		engine.dialogShowing = false;
	}
}
