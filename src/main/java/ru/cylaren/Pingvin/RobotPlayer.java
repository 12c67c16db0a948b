/*
 * PenguinController that swaps in the robot_ animation tracks, a slide speed of 1 and a land
 * volume of 0.3. It starts with a jump, and on landing it spawns 10 to 19 effects from the
 * overlay's effects2 pool.
 */
package ru.cylaren.Pingvin;

import ru.cylaren.GameEngine.GameObject;

public final class RobotPlayer extends PenguinController {
	RobotPlayer(final GameObject player, final LevelManager game) {
		super(player, game);

		jumpAnim = this.game.engine.assetLoader.getTrackByName("robot_jump");
		slideAnim = this.game.engine.assetLoader.getTrackByName("robot_slide");
		slideLeftAnim = this.game.engine.assetLoader.getTrackByName("robot_lslide");
		slideRightAnim = this.game.engine.assetLoader.getTrackByName("robot_rslide");
		runAnim = this.game.engine.assetLoader.getTrackByName("robot_run");
		hitAnim = this.game.engine.assetLoader.getTrackByName("robot_die");
		fallAnim = this.game.engine.assetLoader.getTrackByName("robot_die_hole");
		winAnim = this.game.engine.assetLoader.getTrackByName("robot_win");
		slideSpeed = 1.0f;
		landVolume = 0.3f;

		// jump(1.0f) runs only after every track and setting above is assigned, and resetMotion()
		// comes after it.
		jump(1.0f);
		resetMotion();
	}

	@Override
	protected final void onLanding() {
		int count = 10 + this.game.engine.random.nextInt(10);
		for (int i = 0; i < count; ++i) {
			this.game.activity.levelOverlay.effects2.acquire();
		}
	}

	@Override
	public final void splashInk() {
		// Scoring here only sets boostTimer and a fast-fading flash.
		boostTimer = 4;
		game.activity.levelOverlay.addFlashEffect(8);
	}
}
