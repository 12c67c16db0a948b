/*
 * Moves a fish along a fading parabola that repeats every jump period and knocks a nearby penguin
 * into a dive unless the penguin can double jump. update advances elapsed only while
 * PenguinController.state is 3. Otherwise it resets elapsed to the shared baseTime plus a small
 * random offset. It then computes the target point, steers the body there by velocity, and queues
 * a shadow sprite at startY. beginStep clears hit and endStep zeroes velocity; isBlocking sets
 * hit, so the fish acts at most once until hit is cleared.
 */
package ru.cylaren.Pingvin;

import android.graphics.Color;
import android.util.FloatMath;

import com.solsavex.penguinjump.paid.R;
import ru.cylaren.GameEngine.GameObject;
import ru.cylaren.GameEngine.SoundSample;

public final class FlyingFish extends TimedFrameAnimation
{
	@Override
	final boolean isBlocking( final GameObject otherObject )
	{
		if ( hit ) return false;
		PenguinController pc = otherObject.getComponent( PenguinController.class );
		if ( pc != null )
		{
			// Only penguins with depth above -25 are tested.
			if ( otherObject.body.depth > -25 ) 
			{
				
				final float dx = otherObject.body.x - entity.body.x;
				final float dy = otherObject.body.y - entity.body.y;
				final float dist = dx*dx + dy*dy;
				// dist is squared, so the reach is about 10.7 units; a penguin with vertical
				// impulse of 250 or more passes through.
				if ( dist < 115.0f && Math.abs( pc.impulse[1] ) < 250.0f )
				{
					hit = true;
					// A successful double jump still sets hit, but no block is reported.
					if ( !pc.tryDoubleJump() )
					{
						pc.game.achievements.incrementCount( 6 );
						pc.game.achievements.appendChar( 'f' );
						pc.dive();
						return true;
					}
				}
			}
		}
		return false;
	}
	
	@Override
	public final void beginStep( GameObject obj )
	{
		hit = false;
	}
	
	@Override
	public final void endStep( GameObject obj )
	{
		this.scene.engine.physicsWorld.physics.setVelo( obj.body.bodyId, 0, 0 );
	}
	
	@Override
	public final void update( final float timestep, final GameObject obj )
	{
		if ( obj.body.imageIndex != 0 ) obj.body.imageIndex = 0;
		if ( PenguinController.state == 3 )
			{this.elapsed += timestep; }
			else { this.elapsed = baseTime + this.phaseOffset; duration = PenguinController.jumpPeriod; }
		if ( this.elapsed > PenguinController.jumpPeriod )
		{
			// Wraps elapsed by one period and plays the fly sound at a quiet random volume of 0.3
			// to 0.6.
			this.elapsed = this.elapsed - PenguinController.jumpPeriod;
			scene.engine.sound.volume = scene.engine.random.nextFloat() * 0.3f + 0.3f;
			scene.engine.sound.pitch = scene.engine.random.nextFloat() * 0.3f + 0.7f;
			scene.engine.sound.play( flySound );
		}
		// parabolic path over one jump period
		xSpeed = 80.0f / duration;
		// Fish starting right of x 120 fly in the negative x direction; the constructor uses the
		// same test to pick the sprite.
		boolean isLeft = startX > 120.0f;
		if ( isLeft ) xSpeed = -xSpeed;
		float ySpeed = 60.0f / duration;
		float ySpeedAccel = -120.0f / ( duration * duration );
		// y = startY + 60t/d − 60t²/d², so the fish is 15 above startY at t = d/2 and back at
		// startY at t = d, having moved 80 units in x.
		float y = startY + this.elapsed * ySpeed + this.elapsed * ySpeedAccel * this.elapsed / 2.0f;
		float x = this.startX + this.elapsed * xSpeed;
		// The angle is asin of vertical speed over total speed, which follows the path's slope; it
		// is mirrored for fish moving in negative x.
		float a = (float)Math.asin( ( ( ySpeed + ySpeedAccel * this.elapsed ) ) 
				/ android.util.FloatMath.sqrt( xSpeed * xSpeed + ( ySpeed + ySpeedAccel * this.elapsed ) * ( ySpeed + ySpeedAccel * this.elapsed ) ) );
		if ( isLeft ) a = -a;
		
		obj.body.angle = a;
		
		int alpha = 255;
		// Fades in over the first 20% of the period and out over the last 20%. For example,
		// elapsed at 10% of duration gives alpha 127.
		if ( this.elapsed < duration * 0.2f )
		{
			alpha = (int)( this.elapsed * 255.0f / ( duration * 0.2f ) );
		}
		else if ( this.elapsed > duration * 0.8f )
		{
			alpha = (int)( ( duration - this.elapsed ) * 255.0f / ( duration - duration * 0.8f ) );
		}
		obj.body.color = Color.argb( alpha, alpha, alpha, alpha );
		
		// The shadow uses a third of the fish's alpha.
		alpha /= 3;
		
		// This velocity reaches the computed point in exactly one step.
		final float xv = ( x - obj.body.x ) / timestep;
		final float yv = ( y - obj.body.y ) / timestep;
		
		scene.engine.physicsWorld.physics.setVelo( obj.body.bodyId, xv, yv );
		
		final int color = Color.argb( alpha, 0, 0, 0 );
		final float sc = 0.9f;
		scene.engine.physicsWorld.addSprite( frames, 0, obj.body.x + 0.5f, startY, 0.0f, obj.body.width * sc, obj.body.height * sc, 12, color );
	}
	
	FlyingFish( final LevelManager scene, final GameObject obj )
	{
		super( scene, obj, ( obj.body.x > 120.0f ) ? scene.sword : scene.sword2, PenguinController.jumpPeriod, 0 );
		this.scene = scene;
		reset();
		this.startX = obj.body.x;
		this.startY = obj.body.y;
		this.entity = obj;
		this.entity.body.imageIndex = 0;
		this.flySound = this.scene.engine.sound.loadSound( R.raw.flyfish );
		this.phaseOffset = this.scene.engine.random.nextFloat() * 0.1f;
	}
	
	public static float baseTime = 0.0f;
	float phaseOffset;
	GameObject entity;
	float xSpeed;
	LevelManager scene;
	SoundSample flySound;
	float startX;
	float startY;
	
	private boolean hit = false;
}
