/*
 * Runs a dolphin that idles, spins when a penguin touches it while it is not yet swimming, and
 * then swims and keeps bouncing the penguin. canInteract starts the spin by setting rotateLeft and
 * startSide. update counts rotateLeft down through the spin frames and sets isSwimming when it
 * reaches zero. While swimming, update derives swimPhase from the shared elapsed time and step
 * count; that phase resizes the body and gates later bounces in canInteract. endStep zeroes
 * velocity when no penguin has been seen or its y is greater than the penguin's.
 */
package ru.cylaren.Pingvin;

import android.util.FloatMath;
import ru.cylaren.GameEngine.CVar;
import ru.cylaren.GameEngine.GameObject;

public final class Dolphin extends BasicActor
{
	@Override
	final boolean canInteract( final GameObject otherObject )
	{
		// The last tested object is stored even without contact, so endStep can compare y values.
		this.player = otherObject;
		final float dx = otherObject.body.x - this.entity.body.x;
		final float dy = otherObject.body.y - this.entity.body.y;
		
		if ( android.util.FloatMath.sqrt( dx * dx + dy * dy ) < this.entity.body.width * 0.45f ) 
		{
			if ( !isSwimming )
			{
				this.scene.engine.sound.volume = this.scene.engine.random.nextFloat() * 0.3f + 0.8f;
				this.scene.engine.sound.pitch = this.scene.engine.random.nextFloat() * 0.3f + 0.8f;
				// Picks one of two sounds with even odds.
				this.scene.engine.sound.play( scene.engine.random.nextInt( 100 ) < 50 ? scene.delphineSound1 : scene.delphineSound2 );
				scene.achievements.incrementCount( 43 );
				final int particles = 5 + scene.engine.random.nextInt( 15 );
				for ( int i = 0; i < particles; i++ )
					scene.activity.levelOverlay.effects2.acquire(); 
				scene.engine.physicsWorld.view.startShake( 1.0f + scene.engine.random.nextFloat() * 0.5f );
				rotateLeft = rotTime;
				// startSide shifts the swim cycle by one jump period according to the step parity
				// at first contact.
				startSide = PenguinController.stepCount % 2;
				final PenguinController pc = otherObject.getComponent( PenguinController.class );
				pc.jump( 1.0f );
				
				return true;
			}
			else
			{
				scene.engine.physicsWorld.view.startShake( 0.5f + scene.engine.random.nextFloat() * 0.25f );
				
				// While swimming, it bounces the penguin only mid-cycle (phase 0.4 to 0.6), or
				// whenever item 12 is unlocked.
				if ( scene.inventory.isUnlocked( 12 ) || ( this.swimPhase > 0.4f && this.swimPhase < 0.6f ) )
				{
					scene.achievements.incrementCount( 43 );
					final PenguinController pc = otherObject.getComponent( PenguinController.class );
					pc.jump( 1.0f );
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public final void beginStep( GameObject obj )
	{
		// A random start spreads idle frames across dolphins; update divides the timer by 4.
		idleTimer = scene.engine.random.nextInt( 1000 );
	}
	
	@Override
	public final void endStep( GameObject obj )
	{
		if ( player == null || obj.body.y > player.body.y )
		{ 
			this.scene.engine.physicsWorld.physics.setVelo( obj.body.bodyId, 0, 0 );
			String str = "" + obj.body.y;
		}
	}
	
	
	@Override
	public final void update( final float timestep, final GameObject obj )
	{
		// The CVar is re-read every step, and rotTime is static, so a change affects every dolphin
		// at once.
		rotTime = rotTimeParam.intValue;
		if ( isSwimming )
		{
			final float tt = 2.0f * PenguinController.jumpPeriod;
			// The phase is (elapsed + one period when the side-adjusted step count is odd) / two
			// periods. For example, elapsed 0.3, period 1 and an odd count give 0.65.
			swimPhase = ( ( StarfishBehavior.elapsedTime 
					+ ( ( startSide + PenguinController.stepCount ) % 2 ) * PenguinController.jumpPeriod ) / tt );
			
			// Width peaks mid-cycle: phase 0.5 gives t ≈ 1 and width SwimW1 + SwimW2 (25 with the
			// defaults). An unlocked item 12 holds it at that maximum.
			float t = android.util.FloatMath.sin( swimPhase * 3.14f );
			if ( scene.inventory.isUnlocked( 12 ) ) t = 1.0f;
			
			obj.body.width = swimWidth1Param.value + swimWidth2Param.value * t;
			obj.body.height = obj.body.width * swimHeightParam.value;
			
			float hideMix = 0.0f;
			// The overlay rises from 0 at phase 0.1 to full at 0.5 and falls back to 0 at 0.9,
			// because the sine argument spans about π over that range.
			if ( swimPhase > 0.099999994f && swimPhase < 0.9f )
				hideMix = FloatMath.sin( ( swimPhase - 0.099999994f ) * 3.14f / 0.4f / 2.0f );
			if ( scene.inventory.isUnlocked( 12 ) ) hideMix = 1.0f;
			// Sideways wiggle of ±5, with four full cycles per unit of phase.
			float dx = 5.0f * FloatMath.sin( swimPhase * 3.14f * 8.0f );
			
			scene.engine.physicsWorld.physics.setVelo( obj.body.bodyId, dx, swimVeloParam.value );
			
			// The swim frame follows height, not time: with SwimAnim 0.5, y 30 gives frame 15
			// modulo the track length. abs keeps the result non-negative.
			int frame = Math.abs( (int)( obj.body.y * swimAnimParam.value ) ) % scene.dolphinSwim.frameIndices.length;
			obj.body.imageIndex = frame;
			obj.body.animation = scene.dolphinSwim;
			
			if ( hideMix > 0.0f )
			{
				scene.engine.physicsWorld.addSprite( scene.dolphinSwimCycle, frame, obj.body.x, obj.body.y, obj.body.depth, 
						obj.body.width * hideMix, obj.body.height * hideMix, 11, -1 );
			}
		}
		else
			if ( rotateLeft > 0 )
			{
				// Maps steps already taken onto spin frames. With rotTime 35 and 7 frames,
				// rotateLeft 35 gives frame 0 and rotateLeft 1 gives frame 6.
				int i = ( rotTime - rotateLeft ) * scene.dolphinRot.frameIndices.length / rotTime;
				obj.body.imageIndex = i;
				obj.body.animation = scene.dolphinRot;
				obj.body.width = rotWidthParam.value;
				obj.body.height = rotHeightParam.value;
				rotateLeft--;
				if ( rotateLeft == 0 ) isSwimming = true;
			}
			else
			{
				idleTimer++;
				// Each idle frame is held for four steps.
				int ii = idleTimer / 4;
				final int frame = ii % this.scene.dolphinIdle.frameIndices.length;
				obj.body.imageIndex = frame;
				obj.body.animation = scene.dolphinIdle;
			}
	}
	
	Dolphin( final LevelManager scene, GameObject entity )
	{
		this.scene = scene;
		this.entity = entity;
	}
	
	int idleTimer = 0;
	int rotateLeft = 0;
	boolean isSwimming = false;
	float swimPhase = 0.0f;
	LevelManager scene;
	GameObject entity;
	GameObject player;
	
	int startSide = 0;
	
	private static int rotTime = 35;
	
	private static CVar rotTimeParam = CVar.register( "Dolphin_ROT_TIME", 35.0f, "" );
	private static CVar rotWidthParam = CVar.register( "Dolphin_RotW", 40.0f, "" );
	private static CVar rotHeightParam = CVar.register( "Dolphin_RotH", 40.0f, "" );
	private static CVar swimWidth1Param = CVar.register( "Dolphin_SwimW1", 20.0f, "" );
	private static CVar swimWidth2Param = CVar.register( "Dolphin_SwimW2", 5.0f, "" );
	private static CVar swimHeightParam = CVar.register( "Dolphin_SwimH", 1.5f, "" );
	
	private static CVar swimVeloParam = CVar.register( "Dolphin_SwimVelo", 30.0f, "" );
	private static CVar swimAnimParam = CVar.register( "Dolphin_SwimAnim", 0.5f, "" );
}
