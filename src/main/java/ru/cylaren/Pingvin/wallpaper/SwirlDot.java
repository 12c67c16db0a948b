/*
 * Position and countdown phase of one dot animated by Swirl.
 */
package ru.cylaren.Pingvin.wallpaper;

final class SwirlDot
{
	@SuppressWarnings("all")
	final Swirl owner;
	public int x;
	public int y;
	public int phase;	
	
	SwirlDot(Swirl owner)
	{
		this.owner = owner;
	}
}
