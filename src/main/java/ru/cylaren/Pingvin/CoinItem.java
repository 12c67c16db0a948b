/*
 * A collectible taken only once, when another object comes near it or touches it; collecting plays
 * a sound and moves its body to another collision layer. The slot constructor makes an instant
 * item whose collection sets bit imageIndex in the Collections value. The other constructor makes
 * a counted coin that raises the shared collectedCount and draws a fading score text.
 */
package ru.cylaren.Pingvin;

import android.graphics.Color;

import com.solsavex.penguinjump.paid.R;

import ru.cylaren.GameEngine.AnimationTrack;
import ru.cylaren.GameEngine.CVar;
import ru.cylaren.GameEngine.GameObject;
import ru.cylaren.GameEngine.SoundSample;

public class CoinItem extends AnimatedLabel {

	public static CVar collectionsPoint = CVar.register("Collections", 0f, "");

	public CoinItem(GameObject pOwner, AnimationTrack pLabelTrack, int pSlot, LevelManager pScene) {
		super(pOwner, pLabelTrack, 1f, 0, pScene);

		owner = pOwner;
		collectSound = pScene.engine.sound.loadSound(R.raw.money);
		collidable = true;

		instant = true;
		owner.body.imageIndex = pSlot;
	}

	public CoinItem(GameObject pOwner, AnimationTrack pLabelTrack, boolean pCollidable, LevelManager pScene) {
		super(pOwner, pLabelTrack, .9f, 0, pScene);

		owner = pOwner;
		collectSound = pScene.engine.sound.loadSound(R.raw.money);

		// Each coin starts at a random progress value in [0,1).
		progress = pScene.engine.random.nextFloat();

		collidable = pCollidable;
		// Non-collidable coins shrink to three quarters of their size.
		if (!collidable) {
			owner.body.width *= 3f / 4f;
			owner.body.height *= 3f / 4f;
		}
	}

	@Override
	final boolean isBlocking(GameObject entity) {
		if (!collidable)
			return false;

		float dx = entity.body.x - owner.body.x;
		float dy = entity.body.y - owner.body.y;

		// Squared distance is compared with width squared times 0.6; width 10 gives a threshold of
		// 60, so any distance under about 7.7 collects the coin and blocks.
		if (dx * dx + dy * dy < owner.body.width * owner.body.width * .6f) {
			collect();
			return true;
		}

		return false;
	}

	@Override
	final boolean canInteract(GameObject entity) {
		float dx = entity.body.x - owner.body.x;
		float dy = entity.body.y - owner.body.y;

		// Collects within distance 10 (100 squared) yet always returns false.
		if (dx * dx + dy * dy < 100f)
			collect();

		return false;
	}

	private void collect() {
		// This guard limits the sound and counting to the first call.
		if (collected)
			return;

		collected = true;

		scene.engine.physicsWorld.physics.setCollisionLayer(owner.body.bodyId, 2048);
		scene.engine.sound.play(collectSound);

		if (instant) {
			owner.body.width = 0f;
			owner.body.height = 0f;
			// OR keeps the earlier bits: slot 3 adds 8, and collecting it again changes nothing.
			int value = collectionsPoint.intValue | (1<<owner.body.imageIndex);
			collectionsPoint.setIntValue(value);
		} else {
			owner.body.width *= 0f;
			owner.body.height *= 0f;
			collectedCount++;
		}
	}

	@Override
	final void onTouched(GameObject entity) {
		collect();
	}

	@Override
	public final void update(float deltaTime, GameObject entity) {
		// Instant items skip animation and draw only a translucent dark copy offset from the
		// entity.
		if (instant) {
			int color = Color.argb(100, 0, 0, 0);
			scene.engine.physicsWorld.addSprite(owner.body.animation, owner.body.imageIndex, entity.body.x + 0.5f, entity.body.y - 4.5f, 0f, owner.body.width * .8f, owner.body.height * .8f, 12, color);
			return;
		}

		if (collidable)
			super.update(deltaTime, entity);

		if (collected && fadeProgress < 1f) {
			if (!collidable)
				super.update(deltaTime, entity);

			fadeProgress += deltaTime*1f;

			drawText(entity, "" + 100, fadeProgress);
		}
	}

	GameObject owner;
	boolean instant;
	boolean collected = false;
	boolean collidable;
	float fadeProgress = 0f;

	SoundSample collectSound;

	public static int collectedCount = 0;
	public static int sharedCount = 0;
}
