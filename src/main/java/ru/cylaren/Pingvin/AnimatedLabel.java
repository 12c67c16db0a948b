/*
 * Drives a body's frame from a time-based progress value and draws a string as a row of glyph
 * sprites that grow and fade together. The constructor attaches the track and fixes the frame
 * window starting at frameOffset; update advances progress by speed per second and maps it onto
 * that window. drawText looks up each character in the overlay's fourth counter table and queues
 * one sprite per character.
 */
package ru.cylaren.Pingvin;

import android.graphics.Color;
import ru.cylaren.GameEngine.AnimationTrack;
import ru.cylaren.GameEngine.AtlasLoader;
import ru.cylaren.GameEngine.GameObject;

public class AnimatedLabel extends BasicActor
{
	@Override
	public void update( final float timestep, final GameObject object )
	{
		progress += speed * timestep;
		if ( looping )
		{
			// Looping keeps only the fractional part, so positive progress stays below 1; 1.3
			// becomes 0.3.
			progress = progress - (int)progress;
		}
		// With 8 track frames and frameOffset 2, frameCount is 6, so progress 0.5 picks frame 3 +
		// 2 = 5.
		int ii = (int)( progress * frameCount ) + frameOffset;
		// Without looping, progress of 1 or more would run past the window, so the last frame is
		// held.
		if ( ii >= frameCount + frameOffset ) ii = frameCount + frameOffset - 1;
		object.body.imageIndex = ii;
	}
	
	public AnimatedLabel( GameObject entity, AnimationTrack animation, float speed, int frameOffset, LevelManager scene )
	{
		this.scene = scene;
		this.frameOffset = frameOffset;
		frameCount = animation.frameIndices.length - this.frameOffset;
		this.speed = speed;
		progress = 0.0f;
		looping = true;
		AtlasLoader.assignAnimation( entity.body, animation );
	}
	
	protected float speed = 1.0f;
	private int frameCount = 0;
	protected float progress = 0.0f;
	LevelManager scene;
	int frameOffset;
	
	boolean looping = true;
	
	final public void drawText( final GameObject obj, final String s, final float alpha )
	{
		// Alpha 0 gives channel 255 and alpha 1 gives 0; alpha above 1 would go negative and is
		// clamped.
		int a = (int)( ( 1.0f - alpha ) * 255 );
		if ( a < 0 ) a = 0;
		final int color = Color.argb( a, a, a, a );
		// Glyphs grow from 8 to 23 units as alpha rises, and they advance by 40% of their size, so
		// they overlap.
		final float size = 8 + 15 * alpha;
		final float step = size * 0.4f;
		// Starts half the string's total advance to the left, which centres the text on the body.
		float x0 = obj.body.x - s.length() * step / 2.0f;
		for ( int i = 0; i != s.length(); i++ )
		{
			final int cc = scene.activity.levelOverlay.counters[3].get( s.charAt( i ) );
			this.scene.engine.physicsWorld.addSprite( scene.activity.levelOverlay.atlasTextures[3], cc, x0,
					obj.body.y + 20.0f * alpha, obj.body.depth, size, size, 19, color );
			x0 += step;
		}
	}
	
}
