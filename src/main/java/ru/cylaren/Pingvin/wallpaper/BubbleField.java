/*
 * Keeps ten bubbles inside a box around the scene's center target and both moves and draws them on
 * each updateAndDraw call, so that method should run once per frame. The first call places every
 * bubble at a random spot with a random translucent color. After that, even-indexed bubbles slide
 * left and odd-indexed ones slide right. A bubble that leaves the box reappears at the opposite
 * edge at a new random height.
 */
package ru.cylaren.Pingvin.wallpaper;

import android.graphics.Color;

public final class BubbleField
{
		
	Bubble[] bubbles = new Bubble[10];
	boolean initialized = true;
	
	public BubbleField()
	{	
		for (int i = 0; i < bubbles.length; i++)
			bubbles[i] = new Bubble(this);
	}
	
	/**
	 * Simulate bubbles behavior 
	 */
	public final void updateAndDraw(WallpaperScene scene)
	{		
		// The box spans two thirds of the center width, and runs from a tenth of its height above
		// the center to two thirds below it.
		int left = scene.center.posX - scene.center.width / 3; 
		int right = scene.center.posX + scene.center.width / 3; 
		int top = scene.center.posY - scene.center.height * 1 / 10;
		int bottom = scene.center.posY + scene.center.height * 2 / 3;
		
		if (initialized)
		{
			// init in first call
			initialized = false;
			for (int i = 0; i < bubbles.length; i++)
			{
				Bubble b = bubbles[i];
				b.x = left + scene.random.nextInt(right - left);
				b.y = top + scene.random.nextInt(bottom - top);
				b.color = Color.argb(100 + scene.random.nextInt(100), 100 + scene.random.nextInt(156), 
						100 + scene.random.nextInt(156), 100 + scene.random.nextInt(156));
			}
		}
		
		// Landscape halves the divisor, 6 becomes 3, which doubles z.
		int size = 6 / (scene.portrait ? 1 : 2);
		
		for (int i = 0; i < bubbles.length; i++)
		{
			Bubble b = bubbles[i];

			// dx is -1 for even i and +1 for odd i, and the step grows with the index: i=3 moves
			// 5*5 = 25 units right per frame.
			int dx = (i % 2) * 2 - 1;
			b.x += dx * 5 * (i + 2);
			if (b.x > right)
			{
				// to left
				b.x = left;
				b.y = top + scene.random.nextInt(bottom - top);
			}			
			
			if (b.x < left)
			{
				// to right
				b.x = right;
				b.y = top + scene.random.nextInt(bottom - top);			
			}			

			// render
			int z = (5 + i) << 11;
			z /= size;
			int s = z / 2;			
			
			scene.tint = b.color;
			scene.blendMode = 2;
			// The frame changes every 300 units of x, wrapping over the splash track's frame
			// count.
			scene.frameIndex = Math.abs(b.x / 300) % scene.splashTexture.frameIndices.length;
			scene.drawSprite(b.x, b.y, (i + 5) << 11, z, s, (dx > 0) ? scene.waveTexture: scene.splashTexture);
		}
	}	

}
