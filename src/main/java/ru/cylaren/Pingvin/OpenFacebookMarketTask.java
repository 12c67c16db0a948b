/*
 * Shows the engine's missing-Facebook message as a long toast, then opens the Facebook app's store
 * page through a VIEW intent with a market: URI.
 */
package ru.cylaren.Pingvin;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

final class OpenFacebookMarketTask implements Runnable {
	final PingvinActivity activity;
	 
	OpenFacebookMarketTask(final PingvinActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		Toast.makeText(activity.getApplicationContext(), App.instance.engine.facebookMissingText.text, 1).show();
		Uri uri = Uri.parse("market://details?id=com.facebook.katana");
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		activity.startActivity(intent);
	}
}
