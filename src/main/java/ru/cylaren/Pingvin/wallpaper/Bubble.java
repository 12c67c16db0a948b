/*
 * Position and ARGB color of one bubble, updated and drawn by BubbleField.
 */
package ru.cylaren.Pingvin.wallpaper;

final class Bubble
{
	@SuppressWarnings("all")
	final BubbleField owner;
	public int x;
	public int y;
	public int color;
	
	Bubble(BubbleField owner)
	{
		this.owner = owner;
	}
}
