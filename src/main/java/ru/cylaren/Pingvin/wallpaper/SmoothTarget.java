/*
 * An invisible physics body whose update moves it a stiffness percent of the way toward its
 * targets and then syncs its box in the physics index. The box is 24 units square in 2048 fixed
 * point.
 */
package ru.cylaren.Pingvin.wallpaper;

/**
 * Invisible target for physics engine
 * Always moves itself towards given values (x,y positions,and angle)
 *
 */
public final class SmoothTarget extends Sprite
{

	public int stiffnessX = 10;
	public int stiffnessY = 10;
	public int stiffnessZ = 10;
	
	public int targetX;
	public int targetY;
	public int targetZ;
	public int zoom;
	
	public SmoothTarget(WallpaperScene scene)
	{
		this.height = 49152;
		this.width = 49152;
    	body = scene.physics.insert(this.posX, this.posY, this.width, this.height, this);
	}
	
	/**
	 * Smooth approximation
	 */
	@Override
	public final void update(WallpaperScene scene)
	{	
		// With stiffness 10, posX 0 and targetX 1000, one update gives 100, so the gap shrinks by
		// 10% per call; integer division truncates.
		posX = ((100 - stiffnessX) * this.posX + stiffnessX * targetX) / 100; 
		posY = ((100 - stiffnessY) * this.posY + stiffnessY * targetY) / 100; 
		angle = ((100 - stiffnessZ) * this.angle + stiffnessZ * targetZ) / 100; 
		scene.physics.move(body, posX, posY, width, height);
	}

}
