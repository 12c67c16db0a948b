/*
 * The base for scene objects: a fixed-point box, an angle, and a physics body handle that stays -1
 * until inserted. Subclasses override update and onTouch. tryCollect lets a sprite notice that its
 * linked penguin has finished a hop close by.
 */
package ru.cylaren.Pingvin.wallpaper;

/**
 * Represents common object, that can be simulated by physical engine
 *
 */
public class Sprite
{
	public int width;
	public int height;
	public int posX = 0;
	public int posY = 0;	
	public int angle = 0;
	public int body = -1;
	protected Penguin linked = null;
	public void update(WallpaperScene scene)
	{		
        // do nothing
	}
	
    protected final boolean tryCollect()
    {
    	// simulate collecting (catching sprite by penguin)
    	if (linked!=null && linked.cycleDone)
    	{
    		// s is a quarter of width squared, so a collect needs the penguin within half a width:
    		// width 4096 gives a radius of 2048.
    		int s = width * width >> 11;
    		s /= 4;
    		int dx = linked.posX - this.posX;
    		int dy = linked.posY - this.posY;
    		if ((dx * dx >> 11) + (dy * dy >> 11) < s)
    		{
    			linked.arm();
    			return true;
    		}
    	}
    	return false;
    }
	
	public boolean onTouch(WallpaperScene scene)
	{
		return false;
	}
    
    public final boolean attachTo(Sprite other)
    {
        // Only a Penguin or a subclass of it can be linked, and the result tells the caller
        // whether a link was made.
        if (Penguin.class.isAssignableFrom(other.getClass()))
        {
        	this.linked = (Penguin) other;
        	return true;
        }
        return false;
    }

    public final boolean detachFrom(Sprite other)
    {
        if (Penguin.class.isAssignableFrom(other.getClass()))        	
        	this.linked = null;
        return false;
    }


}
