/*
 * Animates sixteen dots in a narrow box around the center target. Each dot is placed at random on
 * the first call. Its phase then counts down from 2048 at a per-index rate, and when it runs out
 * the dot jumps to a new random spot. Each dot is drawn rotated by its phase, faded by its phase,
 * and displaced diagonally along a parabolic curve.
 */
package ru.cylaren.Pingvin.wallpaper;

import android.graphics.Color;

public final class Swirl
{
		
	SwirlDot[] dots = new SwirlDot[16];
	boolean initialized = true;
	int cycle = 6433;
	
	public Swirl()
	{	
		for (int i = 0; i < dots.length; i++)
			dots[i] = new SwirlDot(this);
	}
	
	/**
	 * Draw swirl on the middle of screen
	 */
	public final void updateAndDraw(WallpaperScene scene)
	{		
		int left = scene.center.posX - scene.center.width / 6; 
		int right = scene.center.posX + scene.center.width / 6; 
		int top = scene.center.posY - scene.center.height / 8;
		int bottom = scene.center.posY + scene.center.height / 2;
		
		if (initialized)
		{
			initialized = false;
			for (int i = 0; i < dots.length; i++)
			{
				SwirlDot p = dots[i];
				p.x = left + scene.random.nextInt(right - left);
				p.y = top + scene.random.nextInt(bottom - top);
				p.phase = scene.random.nextInt(2048);
			}
		}
		
		int size = 12 / (scene.portrait ? 1 : 2);
		
		for (int i = 0; i < dots.length; i++)
		{
			SwirlDot p = dots[i];

			// advance phase, respawn when it runs out
			int adv = ((i % 5) + 5) * 3 / 2;
			if (p.phase < adv)
			{
				p.x = left + scene.random.nextInt(right - left);
				p.y = top + scene.random.nextInt(bottom - top);
				p.phase = 2048;
			}
			else					
				p.phase -= adv;											
			
			// render
			int z = (1 + (i % 5)) << 11;
			z /= size; // size change
			
			// calc position
			int t = (p.phase << 11) / 2048 - 1024;
			t *= 10;
			int dx = t;
	        int ds = t << 11;
	        // parabolic sine approximation
	        dx = 4 * ds / cycle - (Math.abs(dx) * (4 * t) / cycle << 11) / cycle; 

			// Odd i moves right and even i moves left, while (i/2)%2 picks up or down, so the dots
			// split into four diagonal groups.
			int xx = p.x + ((i % 2) * 2 - 1) * dx / 5;
			int yy = p.y + (((i / 2) % 2) * 2 - 1) * dx / 5;
				
			// alpha fades with phase
			int tint = p.phase * 250 / 2048;
			scene.tint = Color.argb(tint, tint, tint, tint);
			scene.blendMode = 15;			
						
			scene.frameIndex = i % scene.swirlTexture.frameIndices.length;				
			scene.drawSprite(xx, yy, p.phase * -2, z, z, scene.swirlTexture);
		}
	}	

}
