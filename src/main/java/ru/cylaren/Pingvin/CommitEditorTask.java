/*
 * Runnable that commits the given SharedPreferences editor synchronously on whichever thread runs
 * it, ignoring commit()'s boolean result.
 */
package ru.cylaren.Pingvin;

import android.content.SharedPreferences;

final class CommitEditorTask implements Runnable {
	final PingvinActivity activity; 

	CommitEditorTask(final PingvinActivity activity, final SharedPreferences.Editor editor) {
		this.activity = activity;
		this.editor = editor;
	}

	private final SharedPreferences.Editor editor;

	public final void run() {
		editor.commit();
	}
}
