package ru.cylaren.Pingvin;

final class StartupRunnable implements Runnable {
	final Engine engine;
	
	StartupRunnable(Engine engine) {
		this.engine = engine;
	}
	
	@Override
	public final void run() {
		// A failing license check is swallowed so billing setup and the initialized flag always
		// follow.
		try {
			engine.checkLicense(App.instance);
		} catch (Exception e) {
		}
		// The retail tables give the prices and SKUs that billing setup reads. A downloaded file
		// that cannot be read (cut off, say) goes: the built-in tables are read instead, and the
		// next server sync fetches the file again.
		for (boolean retry = true; retry; ) {
			retry = false;
			try {
				Engine.loadRetailTables(engine, App.instance);
				Engine.applyRetailTables(engine);
			} catch (Exception e) {
				Engine.logError("Error", "retails", e.getMessage());
				retry = engine.serverRetailsLoaded && App.instance.deleteFile("server_retails.xml");
			}
		}
		engine.setupGoogleCheckout();
		engine.initialized = true;              	
	}
}
