/*
 * Runnable that shows the engine's current notice message as a long toast using the application
 * context.
 */
package ru.cylaren.Pingvin;

import android.widget.Toast;

final class ShowMessageToast implements Runnable {
	final PingvinActivity activity;

	ShowMessageToast(final PingvinActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		Toast.makeText(activity.getApplicationContext(), App.instance.engine.noticeMessage.text, 1).show();
	}
}
