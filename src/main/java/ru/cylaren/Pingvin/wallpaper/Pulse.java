/*
 * A logo sprite that plays a bounce-and-glow animation driven by the fade counter. The animation
 * restarts when a linked penguin collects the sprite, or when a touch arrives after the animation
 * has finished. Each update draws a shadow, then a glow whose alpha eases toward its target, then
 * the logo. Position and size are used as given, not shifted into fixed point.
 */
package ru.cylaren.Pingvin.wallpaper;

import android.graphics.Color;

public final class Pulse extends Sprite
{
	int fade;
	int alpha;
	
	public Pulse(WallpaperScene scene, int x, int y, int size)
	{
		fade = 0;
		alpha = 0;
		this.posX = x;
		this.posY = y;
		this.height = size;
		this.width = size;
    	body = scene.physics.insert(this.posX, this.posY, this.width, this.height, this);
	}
	
	@Override
	public final boolean onTouch(WallpaperScene scene)
	{
    	int cycle = 6433;
    	// t = fade*2048/9, so the animation counts as finished from fade 29 on: 28 gives 6371,
    	// which is below 6433, and 29 gives 6599.
    	int t = fade << 11;
    	t /= 9;
    	if (t >= cycle)
    	{
    		// done, set new
    		fade = 0; 
    		return true;
    	}
    	return false;
	}
	
	
	@Override
	public final void update(WallpaperScene scene) 
	{
		int cycle = 6433;
    	if (tryCollect())
    	{
    		// reset
    		fade = 0;
    	}
    	// next state
    	int t = fade << 11;
    	t /= 9;
    	int yy = this.posY; 
    	int s = this.width;
    	int ds = fade;
    	int alpha = 255;
    	if (t < cycle)
    	{
    		// bump
            int dy = t;
            int ty = t << 11;
            // This is a parabola in t that starts at 0 and returns to 0 at t = cycle, peaking in
            // between.
            dy = 4 * ty / cycle - (Math.abs(dy) * (4 * t) / cycle << 11) / cycle; 
            yy -= dy / 7;
            s += ds * 60;
            alpha = (255) - ds * 12;
    		++fade;
        	if (t > cycle)
        		fade = 0;				
    	}
    	// Glow alpha moves 5% toward the target each frame, so a jump from 0 to 255 gives 12 after
    	// one call.
    	this.alpha = (alpha * 5 + this.alpha * 95) / 100;
		scene.blendMode = 4;
    	scene.drawSprite(posX, yy - height * 3 / 9, 0, width * 9 / 10, height * 5 / 7, scene.logoShadowTexture);
    	// glow
		scene.blendMode = 4;
    	scene.tint = Color.argb(this.alpha, this.alpha, this.alpha, this.alpha);
    	scene.drawSprite(posX, yy - height / 30, 0, s * 50 / 47, s * 50 / 49, scene.logoGlowTexture);
    	// emblem
		scene.frameIndex = 0;
		scene.blendMode = 9;
    	scene.drawSprite(posX, yy, 0, width, width, scene.logoTexture);
	}
	
}
