/*
 * A score indicator that draws frame 6 of fishUi behind its own animation each frame. After
 * setValue it fades the body colour from 255 at 200 per second while drawing the value. The static
 * instance points to the most recently built indicator.
 */
package ru.cylaren.Pingvin;

import android.graphics.Color;

import ru.cylaren.GameEngine.AnimationTrack;
import ru.cylaren.GameEngine.GameObject;

public final class FloatingScoreText extends AnimatedLabel {

	public static FloatingScoreText instance;

	public FloatingScoreText(GameObject pScoreIndicator, AnimationTrack pLabelTrack, LevelManager pScene) {
		super(pScoreIndicator, pLabelTrack, 2.5f, 1, pScene);
		instance = this;
		sprite = pScene.fishUi;
	}

	public final void setValue(int pValue) {
		active = true;
		value = pValue;
	}

	@Override
	public final void update(float deltaTime, GameObject entity) {
		super.update(deltaTime, entity);

		float scale = entity.body.width;

		float x0 = entity.body.x - scale / 3;
		float y0 = entity.body.y - scale / 1.7f;

		scene.engine.physicsWorld.addSprite(sprite, 6, x0, y0, entity.body.angle, scale * 1.5f, scale * 1.2f, 12, Color.argb(255,255,255,255));

		scene.engine.physicsWorld.addSprite(entity.body.animation, 0, entity.body.x, entity.body.y, entity.body.angle, entity.body.width, entity.body.height, 12, entity.body.color);

		if (active && alpha > 0f) {
			alpha -= 200f * deltaTime;
			// Text scale grows as alpha falls: alpha 255 gives 0 and alpha 55 gives 1. Nothing
			// here resets alpha, so the fade runs only once.
			float fontScale = (255f - alpha) / 200f;
			if (fontScale < 0) {
				fontScale = 0;
			}
			int v = (int) alpha;
			if (v < 0) {
				v = 0;
			}

			entity.body.color = Color.argb(v, v, v, v);

			drawText(entity, "" + value, fontScale);
		}
	}

	int value = 0;

	boolean active = false;
	float alpha = 255f;

	AnimationTrack sprite;
}
