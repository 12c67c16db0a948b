/*
 * Performs engine startup in order: a license check whose failure is ignored, loading and applying
 * the retail tables, billing setup, and finally setting engine.initialized.
 */
package ru.cylaren.Pingvin;

final class StartupRunnable implements Runnable {
	final Engine engine;
	
	StartupRunnable(Engine engine) {
		this.engine = engine;
	}
	
	@Override
	public final void run() {
		try {
			engine.checkLicense(App.instance);
		} catch (Exception e) {
		}
		try {
			Engine.loadRetailTables(engine, App.instance);
			Engine.applyRetailTables(engine);
		} catch (Exception e) {
			Engine.logError("Error", "retails", e.getMessage());
		}
		engine.setupGoogleCheckout();
		engine.initialized = true;              	
	}
}
