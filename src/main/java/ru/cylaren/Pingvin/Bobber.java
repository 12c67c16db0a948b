/*
 * Rocks a floating object and, when it is an iceberg, shoves an overlapping penguin sideways.
 * update swings the body angle with a sine of accumulated time, slower and smaller for icebergs.
 * isBlocking never reports a block. Instead it rewrites the penguin's horizontal velocity and
 * counts a bounce only when this iceberg differs from the last one that pushed.
 */
package ru.cylaren.Pingvin;

import android.util.FloatMath;
import ru.cylaren.GameEngine.GameObject;

public final class Bobber extends BasicActor
{
	@Override
	final boolean canInteract( final GameObject otherObject )
	{
		return false;
	}
	
	@Override
	public final void update( final float timestep, final GameObject object )
	{
		if ( this.isIceberg )
		{
			time += timestep;
			object.body.angle = 0.03f * android.util.FloatMath.sin( time * 0.5f );
		}
		else
		{
			time += timestep;
			object.body.angle = 0.2f * android.util.FloatMath.sin( time * 2.0f );
		}
	}
	
	float time = 0.0f;
	
	static Bobber lastBouncer;

	@Override
	public final boolean isBlocking( final GameObject otherObject )
	{
		if ( this.isIceberg )
		{
			final float y0 = entity.body.y - entity.body.height * 0.3f;
			final float y1 = entity.body.y + entity.body.height * 0.9f;
			// k is 0 at the band edge y1 and 1 at y0; values below 0.35 or above 1 leave the
			// penguin alone.
			float k = ( y1 - otherObject.body.y ) / ( y1 - y0 ); 
			
			if ( k < 0.35f ) return false;
			if ( k > 1 ) return false;
			
			// The push zone narrows toward y1: at k 0.5 and width 100 the half-width is 40.
			final float w = k * this.entity.body.width * 0.8f;
			
			final float dx = otherObject.body.x - this.entity.body.x;
			
			float push = 0.0f;
			
			// push is the distance to the nearer zone edge: dx 10 inside a half-width of 40 gives
			// +30.
			if ( dx >= 0.0f && dx < w ) push = ( w - dx );
			else if ( dx < 0.0f && dx > -w ) push = ( -w - dx );
			else return false;
			
			final PenguinController pc = otherObject.getComponent( PenguinController.class );
			scene.engine.physicsWorld.physics.getVelo( otherObject.body.bodyId, pc.velocity );
			// The new horizontal speed is 5 times the overlap plus half the current speed, and the
			// vertical speed is kept.
			float fp = push * 5.0f + pc.velocity[0] / 2.0f;
			scene.engine.physicsWorld.physics.setVelo( otherObject.body.bodyId, fp, pc.velocity[1] ); 
			if ( this.lastBouncer != this ) 
			{
				this.lastBouncer = this;
				scene.achievements.incrementCount( 41 );
				scene.achievements.appendChar( 'b' );
			}
		}
		return false;
	}
	
	public Bobber( LevelManager scene, GameObject entity, boolean isIceberg )
	{
		this.entity = entity;
		this.scene = scene;
		this.isIceberg = isIceberg;
		// Constructing any Bobber clears the shared lastBouncer, so the next push counts.
		lastBouncer = null;
	}
	
	LevelManager scene;
	GameObject entity;
	boolean isIceberg;
	
}
