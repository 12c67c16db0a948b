/*
 * Runnable that asks the engine to show its purchase dialog for the stored adType on this
 * activity.
 */
package ru.cylaren.Pingvin;

final class ShowAdTask implements Runnable {
	final PingvinActivity activity;
	private final int adType;
	
	ShowAdTask(final PingvinActivity activity, final int adType) {
		this.activity = activity;
		this.adType = adType;
	}
	
	public final void run()	{
		App.instance.engine.showPurchaseDialog(adType, activity);
	}
}
