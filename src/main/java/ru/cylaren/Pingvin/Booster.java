/*
 * Runs a whale that spins in place, launches a penguin that comes within half its width, then
 * shifts briefly from its rest height and plays a spray animation. canInteract detects the hit and
 * resets speedStep and burstFrame. It also shakes the camera in proportion to the penguin's speed,
 * jumps the penguin, plays the sound at random volume and pitch, and acquires 100 to 149 effect
 * particles. update consumes that state: speedStep drives a short fixed-point offset from baseY,
 * and burstFrame steps through the spray frames until it returns to -1.
 */
package ru.cylaren.Pingvin;

import android.graphics.Color;
import android.util.FloatMath;
import ru.cylaren.GameEngine.AnimationTrack;
import ru.cylaren.GameEngine.AtlasLoader;
import ru.cylaren.GameEngine.FixedMath;
import ru.cylaren.GameEngine.GameObject;

public final class Booster extends BasicActor
{
	@Override
	final boolean canInteract( final GameObject otherObject )
	{
		
		final float dx = otherObject.body.x - this.entity.body.x;
		final float dy = otherObject.body.y - this.entity.body.y;
		
		// The hit test is a circle around the whale's centre whose radius is half the body width.
		boolean result = android.util.FloatMath.sqrt( dx * dx + dy * dy ) < this.entity.body.width * 0.5f;
		
		if ( result )
		{
			// Zeroing both counters re-arms the rise and the spray. speedStep starts at
			// FixedMath.scale, so no rise plays before the first hit.
			this.speedStep = 0;
			burstFrame = 0;
			
			final PenguinController pc = otherObject.getComponent( PenguinController.class );
			float jumpSpeed = android.util.FloatMath.sqrt( pc.velocity[0] * pc.velocity[0] + pc.velocity[1] * pc.velocity[1] );
			this.activity.gameEngine.physicsWorld.view.startShake( jumpSpeed * PenguinController.cameraShake.value + 0.2f );
			
			pc.jump( scale );
			
			activity.gameEngine.sound.volume = activity.gameEngine.random.nextFloat() * 0.3f + 0.8f;
			activity.gameEngine.sound.pitch = activity.gameEngine.random.nextFloat() * 0.3f + 0.8f;
			activity.gameEngine.sound.play( activity.gameState.whaleSound );

			pc.game.achievements.incrementCount( 14 );
			pc.game.achievements.appendChar( 'w' );
			
			final int particles = 100 + activity.gameEngine.random.nextInt( 50 );
			for ( int i = 0; i < particles; i++ )
				activity.levelOverlay.effects2.acquire(); 
		}
		return result;
	}
	
	@Override
	public final void update( final float timestep, final GameObject object )
	{
		phase += 0.75f * timestep;
		// Keeps phase in [0,1), so the spin repeats about every 1.33 seconds.
		phase = phase - (int)phase;
		int frameCount = this.spinAnim.frameIndices.length;
		int nf = (int)( phase * frameCount );
		if ( nf >= frameCount ) nf = frameCount - 1;
		
		AtlasLoader.assignAnimation( object.body, this.spinAnim );
		// nf is added on top of the index that assignAnimation leaves for the track.
		object.body.imageIndex += nf;
		// y is reset to baseY each step, so the offset below is not cumulative.
		object.body.y = baseY;
		// fixed-point rise after being touched
		final int s = ( speedStep << 11 ) / 10;
		// s is speedStep × 2048 / 10; the offset applies only while s stays below FixedMath.scale.
		if ( s < FixedMath.scale )
		{ 
			object.body.y -= FixedMath.toFixed( s ) / 200;
			speedStep++;
		}
		
		if ( burstFrame >= 0 )
		{
			burstFrame += 1;
			// Each spray frame is held for three steps. Once the index reaches the track length,
			// burstFrame goes back to -1 and drawing stops.
			final int i = burstFrame / 3;
			if ( i >= 1 * burstAnim.frameIndices.length )
			{
				burstFrame = -1;
				return;
			}
			float w = object.body.width * 6.0f / 10.0f;
			final int ii = i % burstAnim.frameIndices.length;
			activity.gameEngine.physicsWorld.addSprite( burstAnim, ii, object.body.x - object.body.width * 2.0f / 13.0f, baseY - object.body.height / 24.0f, object.body.depth, w, w, 12, Color.argb( 255, 255, 255, 255 ) );
		}
	}
	
	Booster( GameObject entity, PingvinActivity activity )
	{
		this.spinAnim = activity.gameState.whale;
		this.burstAnim = activity.gameState.whaleSpray;
		this.entity = entity;
		this.activity = activity;
		this.baseY = entity.body.y;
	}
	
	float phase = 0.0f;
	float baseY;
	GameObject entity;
	PingvinActivity activity;
	int speedStep = FixedMath.scale;
	int burstFrame = -1;
	
	AnimationTrack burstAnim;
	AnimationTrack spinAnim;
}
