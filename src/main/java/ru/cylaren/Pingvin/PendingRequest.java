package ru.cylaren.Pingvin;

public final class PendingRequest {
	final Engine engine;
	int priority;
	String label;
	
	PendingRequest(Engine engine, String label) {
		this.engine = engine;
		this.label = label;
		// Constructing one registers it in engine.constantEntries.
		engine.constantEntries.add(this);
	}
}
