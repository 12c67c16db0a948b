/*
 * Cycles a body through eight wave animations, starting at a random one and moving to the next
 * every tenth of a second of accumulated time.
 */
package ru.cylaren.Pingvin;

import com.solsavex.penguinjump.paid.R;

import ru.cylaren.GameEngine.AnimationTrack;
import ru.cylaren.GameEngine.AtlasLoader;
import ru.cylaren.GameEngine.GameObject;

public final class WaveBackground extends BasicActor {
	LevelManager		game;

	AnimationTrack[]	waves = new AnimationTrack[8];
	float				timer = 0;
	int					currentWave = 0;

	public WaveBackground(final LevelManager game, final GameObject parent) {
		this.game = game;
		currentWave = this.game.engine.random.nextInt(8);
		this.waves[0] = this.game.engine.assetLoader.getAnimation(R.xml.wave1);
		this.waves[1] = this.game.engine.assetLoader.getAnimation(R.xml.wave2);
		this.waves[2] = this.game.engine.assetLoader.getAnimation(R.xml.wave3);
		this.waves[3] = this.game.engine.assetLoader.getAnimation(R.xml.wave4);
		this.waves[4] = this.game.engine.assetLoader.getAnimation(R.xml.wave5);
		this.waves[5] = this.game.engine.assetLoader.getAnimation(R.xml.wave6);
		this.waves[6] = this.game.engine.assetLoader.getAnimation(R.xml.wave7);
		this.waves[7] = this.game.engine.assetLoader.getAnimation(R.xml.wave8);

		AtlasLoader.assignAnimation(parent.body, this.waves[currentWave]);
	}

	@Override
	public final void update(final float timeDelta, final GameObject parent) {
		timer += timeDelta;
		if (timer > 1f / 10f) {
			// Subtracting rather than zeroing keeps leftover time, but at most one step happens
			// per update. A 0.35 s frame advances once and leaves 0.25, which triggers another
			// step on the next update.
			timer -= 1f / 10f;
			// Wraps from the eighth wave (index 7) back to index 0.
			currentWave = (currentWave + 1) % 8;
			AtlasLoader.assignAnimation(parent.body, this.waves[currentWave]);
		}
	}
}
