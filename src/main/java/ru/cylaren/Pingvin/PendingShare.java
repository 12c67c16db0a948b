package ru.cylaren.Pingvin;

public final class PendingShare {
	final Engine engine;
	String label;
	String tag;
	
	PendingShare(Engine engine, String label) {
		this.engine = engine;
		this.label = label;
		// Constructing one registers it in engine.stringEntries; tag starts null.
		engine.stringEntries.add(this);
	}
}
