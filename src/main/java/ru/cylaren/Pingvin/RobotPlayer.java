package ru.cylaren.Pingvin;

import ru.cylaren.GameEngine.GameObject;

public final class RobotPlayer extends PenguinController {
	RobotPlayer(final GameObject player, final LevelManager game) {
		super(player, game);

		// Robot tracks fill the inherited slots, and slot and track names differ. For example,
		// jumpAnim plays robot_run and slideAnim plays robot_win.
		flyAnim = this.game.engine.assetLoader.getTrackByName("robot_jump");
		standAnim = this.game.engine.assetLoader.getTrackByName("robot_slide");
		walkLeftAnim = this.game.engine.assetLoader.getTrackByName("robot_lslide");
		walkRightAnim = this.game.engine.assetLoader.getTrackByName("robot_rslide");
		jumpAnim = this.game.engine.assetLoader.getTrackByName("robot_run");
		hitAnim = this.game.engine.assetLoader.getTrackByName("robot_die");
		fallAnim = this.game.engine.assetLoader.getTrackByName("robot_die_hole");
		slideAnim = this.game.engine.assetLoader.getTrackByName("robot_win");
		slideSpeed = 1.0f;
		landVolume = 0.3f;

		jump(1.0f);
		resetMotion();
	}

	@Override
	protected final void onLanding() {
		// Each landing requests 10..19 obstacles. Any null returned by acquire is simply dropped.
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
