/*
 * Pooled particle state with a sequential id taken from a shared static counter.
 */
package ru.cylaren.Pingvin.wallpaper;

public final class Particle 
{
	public int y;	
	public int life;
	public int speed;
	public int layer;		
	public int id;
	
	public static int nextId = 0;
	
	public Particle()
	{
		id = nextId++;
	}	
}
