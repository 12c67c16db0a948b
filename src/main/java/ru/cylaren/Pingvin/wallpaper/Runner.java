/*
 * An octopus sprite whose hop animation runs while step*2048/9 stays below FixedMath.scale. A
 * touch restarts it once it has ended, and a linked penguin collecting the sprite restarts it at
 * any time. Partway through each run it starts one ripple by writing 200 into the scene's ripple
 * ring. Each update draws the current frame at posY minus toFixed(t)/7.
 */
package ru.cylaren.Pingvin.wallpaper;

import ru.cylaren.GameEngine.FixedMath;

public final class Runner extends Sprite
{
	int step;
	boolean splashed;
	
	public Runner(WallpaperScene scene, int x, int y)
	{
		step = 100000; // initial value is very large so the animation starts finished
		splashed = false;
		posX = x << 11;
		posY = y << 11;
		height = 4096;
		width = 4096;
		body = scene.physics.insert(posX, posY, width, height, this);
	}
	
	@Override
	public final boolean onTouch(WallpaperScene scene)
	{
    	// check for expired
    	int t = step << 11;
    	t /= 9;
    	if (t >= FixedMath.scale)
    	{
    		step = 0; // cycle
    		splashed = false;
    		return true;
    	}
    	return false;
	}	
	
	@Override
	public final void update(WallpaperScene scene) 
	{
    	int y = posY;
    	// do simulation 
    	if (tryCollect())
    	{
    		// reset
    		step = 0;
    		splashed = false;
    	}
    	// recalc anchor
		y = posY;
    	int frame = 0;
    	int t = step << 11;
    	t /= 9;    		    	
		if (t < FixedMath.scale)
    	{			
    		// modulated bounce
            int dy = step;
            // The frame advances every four steps and drops back to 0 past the track's last frame.
            frame = dy / 4;
            if (frame >= scene.octopusTexture.frameIndices.length)
            	frame = 0;
            else
            if (frame >= 4 && !splashed)
            {
            	splashed = true;
            	// splash
            	scene.ripples[scene.rippleCursor] = 200;
            	// The cursor cycles modulo the ring length, so each new ripple overwrites the slot
            	// after the last one written.
            	scene.rippleCursor = (scene.rippleCursor + 1) % scene.ripples.length; 
            }
            y -= FixedMath.toFixed(t) / 7;
            ++step;        				                        			                        	
    	}		        	
				
    	// draw
   	 	scene.blendMode = 9;
   	 	scene.frameIndex = frame;
   	 	scene.drawSprite(posX, y, 0, width, height, scene.octopusTexture);
	}
}
