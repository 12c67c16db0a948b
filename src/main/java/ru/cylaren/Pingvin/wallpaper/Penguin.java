/*
 * A sprite that hops in place once per period of ticks, drawing a frame of the penguin track that
 * grows with jump height plus an offset shadow that fades as it rises. After a touch turns tilt
 * control on, accelerometer data also drives it across the scene. period, facing and lastFrame are
 * static, so every instance shares them. update does work only while frame is 1, and it ends by
 * syncing the body in the physics index.
 */
package ru.cylaren.Pingvin.wallpaper;

import android.graphics.Color;
import android.util.FloatMath;

public class Penguin extends Sprite
{
	int frame;
	int tick;
	public static int period = 30;
	float smoothedAngle;
	float blend;
	public static int lastFrame = 0;
	public static int facing=0;
	public boolean cycleDone;
	boolean armed;	
	public boolean flipped;
	
	@Override
	public final boolean onTouch(WallpaperScene scene)
	{
		// toggle tilt control and sound state
		flipped = !flipped;
		// A touch turns the orientation sensor on or off to match flipped. Resetting blend to 0
		// makes the first smoothed angle equal the raw target.
		scene.host.orientationSensor.sensorDelay = 2;
		scene.host.orientationSensor.setEnabled(flipped);
		blend = 0;
		return true;
	}
	
	@Override
	public final void update(WallpaperScene scene) 
	{    	
		if (frame == 1)
		{
	    	// A larger scene speed gives a shorter period: the default speed 45 gives 30 ticks.
	    	Penguin.period = 1350 / scene.speed;
	    	// gravity
	        if (flipped)
	        {
		        float targetAngle = (float) Math.atan2(scene.accelY, scene.accelZ);
		        // blend climbs by 0.05 up to 1, so the smoothed angle follows the target less over
		        // time.
		        this.smoothedAngle = this.smoothedAngle * blend + (1 - blend) * targetAngle;
		        blend += 0.05f;
		        if (blend > 1)
		        	blend = 1;
		        float a = FloatMath.sin(targetAngle - this.smoothedAngle) * 9.8f;
		        // Tilt is scaled to 2048 fixed point, divided by 12, and then clamped to ±341,
		        // about a sixth of a unit per tick.
		        int vertx = -(int)(scene.accelX * 2048.0f) / 12;
		        int verty = (int)(a * 2048.0f) / 12;
		        // adjust speed
		        if (vertx > 341)
		        	vertx = 341;
		        if (vertx < -341)
		        	vertx = -341;
		        if (verty > 341)
		        	verty = 341;
		        if (verty < -341)
		        	verty = -341;
		        // move penguin in box
		        this.posX += vertx;
				this.posY += verty;	
	        }         
	        // jump deceleration per tick
			int g = -4096 / Penguin.period;

			// animation step
			boolean lastFrame = cycleDone;
			++tick;
			cycleDone = false;
			if (tick >= Penguin.period)
			{
				// cycleDone is true only on the tick where the period wraps; tryCollect in Sprite
				// checks it.
				cycleDone = true;
				armed = false;
				Penguin.facing= 1 - facing;
			}
			tick %= Penguin.period;
			Penguin.lastFrame = tick;
			
			// jump height and its peak value over the period
	        int ds = tick * 2048 + tick * g * tick / 2;
	        int pi_2 = Penguin.period * 2048 / 2 + g * Penguin.period * Penguin.period / 8;
	        int dss = (width * 2 * ds + width * (pi_2 - ds)) / pi_2;
	        
	        int animFrame = scene.frameIndex = scene.penguinTexture.frameIndices.length * tick / Penguin.period;
	        scene.blendMode = 14;
	        scene.drawSprite(this.posX, posY, 0, dss, dss, scene.penguinTexture);
	        scene.frameIndex = animFrame;
	        scene.blendMode = 11;
	        // Shadow alpha is 175 on the ground and falls to 0 when ds reaches pi_2.
	        int shadow = (2048 - ds * 2048 / pi_2) * 175 >> 11;
	        scene.tint = Color.argb(shadow, 10, 10, 10);
	        scene.drawSprite(dss / 20 + this.posX, posY - dss / 20, 0, dss, dss, scene.penguinTexture);
	        scene.physics.move(body, posX, posY, width, height);		        
		}
	}

	public final void arm()
	{
		this.armed = true;
	}
}
