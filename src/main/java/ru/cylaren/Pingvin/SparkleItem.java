/*
 * A grabbable item whose kind sets its look: kinds 0 and 1 show a fixed frame of the teleports
 * track, and kind 2 spins and draws two overlay frames each update. canInteract hands the item to
 * the penguin's tryGrab once the penguin is within 0.45 of the item's width. beginStep randomises
 * the spin counter.
 */
package ru.cylaren.Pingvin;

import android.util.FloatMath;
import ru.cylaren.GameEngine.GameObject;

public class SparkleItem extends BasicActor
{
	@Override
	public final void update( final float timeStep, final GameObject object )
	{
		if ( this.isSpecial() )
		{
			frameCount++;
			// Rotation grows by a third of a radian per step, so count 6 gives 2. Odd non-negative
			// directions give sign +1 and even ones give -1.
			float r = frameCount / 3.0f * ( direction % 2 * 2 - 1 );
			
			object.body.angle = r;
			// Each overlay's angle is set just before its addSprite, so the overlays turn at half
			// and one eighth of the body's rate.
			scene.engine.physicsWorld.setPendingAngle( r / 2.0f );
			scene.engine.physicsWorld.addSprite( scene.teleports, 1, object.body.x, object.body.y, 
					object.body.depth, object.body.width, object.body.height, 5, -1 );
			scene.engine.physicsWorld.setPendingAngle( r / 8.0f );
			scene.engine.physicsWorld.addSprite( scene.teleports, 2, object.body.x, object.body.y, 
					object.body.depth, object.body.width, object.body.height, 5, -1 );
		}
	}
	
	
	@Override
	final boolean canInteract( final GameObject otherObject )
	{
		
		final float dx = otherObject.body.x - this.entity.body.x;
		final float dy = otherObject.body.y - this.entity.body.y;
		
		boolean result = android.util.FloatMath.sqrt( dx * dx + dy * dy ) < this.entity.body.width * 0.45f;
		if ( result )
		{
			PenguinController pc = otherObject.getComponent( PenguinController.class );
			pc.tryGrab( this.entity, this, true ); 
		}
		return result;
	}
	
	SparkleItem( final LevelManager scene, GameObject entity, int direction, int kind )
	{
		this.scene = scene;
		this.direction = direction;
		this.entity = entity;
		this.entity.body.animation = scene.teleports;
		// Kinds other than 0 and 1 keep the body's existing image index.
		if ( kind == 0 )
			{ this.entity.body.imageIndex = 3; }
		else if ( kind == 1 )
			{ this.entity.body.imageIndex = 4; }
		this.kind = kind;
	}
	
	@Override
	public final void beginStep( GameObject obj )
	{
		frameCount = scene.engine.random.nextInt( 100 );
	}
	
	public final boolean isSpecial()
	{
		return this.kind == 2;
	}
	
	GameObject entity;
	LevelManager scene;
	int frameCount = 0;
	public int direction;
	public int kind;
}
