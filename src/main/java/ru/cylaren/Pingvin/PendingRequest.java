/*
 * Named integer entry that registers itself in engine.constantEntries on construction.
 */
package ru.cylaren.Pingvin;

public final class PendingRequest {
	final Engine engine;
	int value;
	String id;
	
	PendingRequest(Engine engine, String label) {
		this.engine = engine;
		this.id = label;
		engine.constantEntries.add(this);
	}
}
