/*
 * A static sprite that converts its grid position and size into 2048 fixed point (shift 11) and
 * inserts its body into the physics index once, when it is built. Each update redraws it with its
 * fixed frame in blend mode 4.
 */
package ru.cylaren.Pingvin.wallpaper;

public final class Emblem extends Sprite
{
	public int frame;
		
	public Emblem(WallpaperScene scene, int x, int y, int size)
	{
		frame = 0;
		posX = x << 11;
		posY = y << 11;
		height = size << 11;
		width = height;
		body = scene.physics.insert(posX, posY, width, height, this);
	}
	
	@Override
	public final void update(WallpaperScene scene) 
	{
		scene.frameIndex = frame;
		scene.blendMode = 4;
    	scene.drawSprite(posX, posY, angle, width, width, scene.emblemTexture);		
		
	}
		
}
