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
		engine.setupGoogleCheckout();
		engine.initialized = true;              	
	}
}
