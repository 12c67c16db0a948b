/*
 * One decor placement: fixed-point offsets from the spawner origin, plus its size and frame.
 */
package ru.cylaren.Pingvin;

final class WaveItem {
	public int offsetX;
	public int position;
	public int height;
	public int width;
	public int frameIndex;
}
