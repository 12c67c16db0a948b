/*
 * Value object with a product number, a level and a source label, all final and set once by the
 * constructor.
 */
package ru.cylaren.Pingvin;

/**
 * One completed purchase, queued in Engine.productQueue until the UI applies it. level 0 means
 * the current level; details names where it was bought ("Google", "Fish", "Fortumo", ...).
 */
final class PurchaseRecord {
	final int product;
	final int level;
	final String details;

	PurchaseRecord(int product, int level, String details) {
		this.product = product;
		this.level = level;
		this.details = details;
	}
}
