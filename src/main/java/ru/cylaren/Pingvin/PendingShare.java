package ru.cylaren.Pingvin;

public final class PendingShare {
	final Engine engine;
	String id;
	String text;
	
	PendingShare(Engine engine, String label) {
		this.engine = engine;
		this.id = label;
		// Constructing one registers it in engine.stringEntries; text starts null.
		engine.stringEntries.add(this);
	}
}
