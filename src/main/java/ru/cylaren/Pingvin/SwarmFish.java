/*
 * Fixed-point position of one swarm member; needsRespawn starts true so the first draw places it.
 */
package ru.cylaren.Pingvin;

final class SwarmFish {
	public int x;
	public int y;
	boolean needsRespawn = true;
}
