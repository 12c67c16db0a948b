/*
 * Plays a frame track once over duration, stepping parent's image index from startFrame toward the
 * last frame.
 */
package ru.cylaren.Pingvin;

import ru.cylaren.GameEngine.AnimationTrack;
import ru.cylaren.GameEngine.AtlasLoader;
import ru.cylaren.GameEngine.GameObject;

public class TimedFrameAnimation extends BasicActor {
	TimedFrameAnimation(final LevelManager game, final GameObject parent,
			final AnimationTrack frames, final float timeout, final int start) {
		this.frames = frames;
		AtlasLoader.assignAnimation(parent.body, this.frames);
		duration = timeout;
		// elapsed starts at duration, so nothing plays until reset().
		elapsed = timeout;
		startFrame = start;
		frameCount = this.frames.frameIndices.length;
	}

	int							startFrame;
	int							frameCount;
	float						duration;
	protected float				elapsed = 0;
	AnimationTrack				frames;

	protected final void reset() {
		elapsed = 0;
	}

	@Override
	public void update(final float timeDelta, final GameObject parent) {
		if (this.elapsed < this.duration) {
			final float advance = this.elapsed / this.duration;
			// Example: 10 frames, startFrame 2, duration 1, elapsed 0.5 gives 2 + (int)(0.5 * 8) =
			// 6.
			final int frame = (int) (advance * (this.frameCount - startFrame)) + startFrame;
			parent.body.imageIndex = frame;
			this.elapsed += timeDelta;
		}
	}
}
