/*
 * Carries a penguin that touches it, steering by device tilt until a solid collision or a touch
 * throws the penguin off. canInteract captures the rider, freezes it, points the camera at the
 * turtle and restarts the rise animation. update then drives velocity from offsets: tilt sets them
 * while a rider is aboard, and friction decays them when riderless; both cases are clamped to the
 * ride bounds. onTouched releases the rider with a jump, disables a touched ice block and kicks
 * the turtle away. endStep zeroes the velocity that update sets.
 */
package ru.cylaren.Pingvin;

import com.solsavex.penguinjump.paid.R;
import ru.cylaren.GameEngine.AnimationTrack;
import ru.cylaren.GameEngine.AtlasLoader;
import ru.cylaren.GameEngine.CVar;
import ru.cylaren.GameEngine.GameObject;
import ru.cylaren.GameEngine.SoundSample;

public final class Turtle extends BasicActor
{
	@Override
	final boolean canInteract( final GameObject otherObject )
	{
		// rider is set before the distance test and cleared on a miss, so a failed test also ends
		// any current ride.
		rider = otherObject.getComponent( PenguinController.class );
		final float dx = otherObject.body.x - this.entity.body.x;
		final float dy = otherObject.body.y - this.entity.body.y;
		
		final float dd = dx * dx + dy * dy;
		// The comparison is squared, giving a contact radius of about 0.447 of the width.
		if ( dd > this.entity.body.width * this.entity.body.width * 0.2f )
		{
			rider = null;
			return false;
		}
		else
		{
			this.scene.achievements.appendChar( 't' );
			this.scene.engine.sound.play( onSound );
			rider.freeze();
			startX = otherObject.body.x;
			startY = otherObject.body.y;
			// Random initial drift of -5 to 5 on each axis.
			offsets[0] = scene.engine.random.nextFloat() * 10.0f - 5;
			offsets[1] = scene.engine.random.nextFloat() * 10.0f - 5;
			scene.engine.physicsWorld.view.setTarget( entity.body );
			// Restarting at 0 plays the board frames; the field starts at 10, so nothing plays
			// before the first ride.
			appearProgress = 0.0f;
			return true;
		}
	}
	
	@Override
	public final void endStep( GameObject obj )
	{
		this.scene.engine.physicsWorld.physics.setVelo( obj.body.bodyId, 0, 0 );
	}
	
	
	// push to side
	@Override
	final void onTouched( final GameObject otherObject )
	{
		if ( rider != null )
		{
			scene.engine.physicsWorld.view.setTarget( rider.self.body );
			rider.jump( 1.0f );
			this.scene.engine.sound.play( offSound );
			AtlasLoader.assignAnimation( this.entity.body, this.sinkFrames );
			entity.body.imageIndex = 0;
		}
		rider = null;
		if ( otherObject != null )
		{
			final IceBlock iceBlock = otherObject.getComponent( IceBlock.class );
			if ( iceBlock != null ) iceBlock.setEnabled( false );
			
			final float dx = entity.body.x - otherObject.body.x;
			final float dy = entity.body.y - otherObject.body.y;
			// The kick is twice the separation plus random jitter, directed away from the other
			// object.
			offsets[0] = dx * 2.0f + ( scene.engine.random.nextFloat() * 10.0f - 5 );
			offsets[1] = dy * 2.0f + ( scene.engine.random.nextFloat() * 10.0f - 5 );
		}
	}
	
	
	@Override
	public final void update( final float timestep, final GameObject object )
	{
		if ( this.rider != null )
		{
			final float dx = startX - rider.self.body.x;
			final float dy = startY - rider.self.body.y;
			// Each time the rider gets 50 units from the mark, the count rises once and the mark
			// moves to the rider.
			if ( dx*dx + dy*dy > 2500 ) // 50px
			{ 
				startX = rider.self.body.x; startY = rider.self.body.y;
				rider.game.achievements.incrementCount( 13 );
			}
			rider.steerToward( object.body.x, object.body.y );
			// A solid hit ends the ride as if the rider had touched the turtle, which also kicks
			// the turtle away from it.
			if ( rider.collideSolids( rider.self ) )
			{
				this.onTouched( rider.self ); 
			}
		}
		if ( appearProgress < 1.0f )
		{
			AtlasLoader.assignAnimation( this.entity.body, this.sinkFrames );
			final int ii = (int)( appearProgress * sinkFrames.frameIndices.length );
			entity.body.imageIndex = ii;
			// At this rate the board frames finish in half a second.
			appearProgress += timestep * 2.0f;
		}
		else
		{
			float tiltForce = PingvinActivity.getTiltForce();
			final float slow = 1.0f;
			// The zero factor discards the previous value, so tilt applies with no smoothing.
			tiltX = 0.0f * tiltX + slow * ( -PingvinActivity.getGravityX() );
			tiltY = 0.0f * tiltY + slow * ( -tiltForce );
			final float sx = Turtle.turtleMoveParam.value * PenguinController.xAcceleration.value;
			final float sy = Turtle.turtleMoveParam.value * PenguinController.yAcceleration.value;
			if ( rider != null )
			{
				
				// Pinned turtles ignore vertical tilt and raise offsets[1] by 30 per second until
				// it passes 100.
				if ( this.pinned )
				{
					if ( offsets[1] < 100.0f ) offsets[1] += 30.0f * timestep;
				}
				else offsets[1] = sy * tiltY;
				offsets[0] = sx * tiltX;
				// currentWarning adds 35 per unit to the horizontal drive.
				offsets[0] += scene.currentWarning * 35;
				
				AtlasLoader.assignAnimation( this.entity.body, this.idleFrames );
				object.body.imageIndex = Math.abs( ( (int)( object.body.y * 0.5f ) ) % idleFrames.frameIndices.length );
			}
			else
			{
				// NO CONTROL
				final double fric = 0.2;
				// fric^timestep makes the decay independent of frame rate, leaving 20% per second.
				// At timestep 0.5 the factor is about 0.447.
				float power = (float)Math.pow( fric, timestep );
				
				offsets[0] += scene.currentWarning * 2;
				offsets[0] = offsets[0] * power; 
				offsets[1] = offsets[1] * power;
			}
			// Emits a water particle whenever y has moved more than 3 units since the last
			// emission.
			if ( Math.abs( object.body.y - lastY ) > 3 )
			{
				scene.engine.physicsWorld.setPendingAngle( scene.engine.random.nextFloat() * 6.28f );
				scene.engine.physicsWorld.setPendingDelay( 0.6f );
				scene.engine.physicsWorld.emitParticle( scene.waterSfx, object.body.x, object.body.y - 10.0f, object.body.depth, 
					23.0f, 23.0f, 5 );
				lastY = object.body.y;
			}
		}
		
		// clamp limits
		if ( object.body.x < LevelManager.rideMinX )
		{
			// Past a bound, velocity is replaced to close half the overshoot in one step. For
			// example, 10 units past at timestep 0.02 gives 250.
			offsets[0] = ( LevelManager.rideMinX - this.entity.body.x ) * 0.5f / timestep;
		}
		if ( object.body.x > LevelManager.rideMaxX )
		{
			offsets[0] = ( LevelManager.rideMaxX - this.entity.body.x ) * 0.5f / timestep;
		}
		
		
		scene.engine.physicsWorld.physics.setVelo( object.body.bodyId, offsets[0], offsets[1] );
	}
	
	Turtle( GameObject entity, LevelManager scene, final boolean pinned )
	{
		this.entity = entity;
		this.scene = scene;
		this.idleFrames = scene.turtleSwim;
		this.sinkFrames = scene.turtleBoard;
		this.scene.engine.physicsWorld.physics.setCollisionType( entity.body.bodyId, 1 );
		AtlasLoader.assignAnimation( this.entity.body, this.sinkFrames );
		this.entity.body.imageIndex = 0;
		onSound = this.scene.engine.sound.loadSound( R.raw.turtle_on );
		offSound = this.scene.engine.sound.loadSound( R.raw.turtle_off );
		this.pinned = pinned;
	}
	
	AnimationTrack idleFrames;
	AnimationTrack sinkFrames;
	
	float lastY = 0;
	
	GameObject entity;
	public LevelManager scene;
	PenguinController rider = null;
	boolean pinned = false;
	
	private float[] offsets = new float[2];
	SoundSample offSound;
	SoundSample onSound;
	
	float tiltX = 0.0f;
	float tiltY = 0.0f;
	float appearProgress = 10.0f;
	
	public static CVar turtleMoveParam = CVar.register( "TurtleMoveK", 0.5f, "[0,1]" );
	
	float startX;
	float startY;
}
