/*
 * Pooled obstacle record; each new instance takes the next static idCounter value.
 */
package ru.cylaren.Pingvin;

public final class Obstacle {
	public static int idCounter = 0;
	public int variant;
	public int position;
	public int velocity;
	public int strength;
	public int id = idCounter++;
}
