/*
 * Actor that fires when another object enters player's horizontal span. If immediate, it plays the
 * ice-jump sound and makes that object's PenguinController jump at once; otherwise the controller
 * hangs on this trigger.
 */
package ru.cylaren.Pingvin;

import ru.cylaren.GameEngine.GameObject;

public final class FeatureTrigger extends BasicActor {
	FeatureTrigger(final GameObject player,
				   final float platformY,
				   final boolean immediate) {
		endY = platformY;
		this.player = player;
		this.immediate = immediate;
	}

	public boolean			immediate;
	public float				endY;
	PenguinController	target = null;
	GameObject			player;

	@Override
	final boolean canInteract(final GameObject actor) {
		// Strict bounds: player x 100 and width 40 accept only x between 80 and 120 exclusive.
		if (actor.body.x > player.body.x - player.body.width / 2.0F
				&& actor.body.x < player.body.x + player.body.width / 2.0F)
		{
			target = actor.getComponent(PenguinController.class);
			if (immediate) {
				target.game.engine.sound.play(target.game.iceJumpSound);
				target.jump(1.0f);
			} else {
				target.hangOn(this);
			}
			return true;
		}
		return false;
	}
}
