/*
 * Draws ten snow-dust sprites that drift past the camera while the scene's currentWarning is
 * non-zero, with its sign setting the direction. Positions use fixed point with 2048 per world
 * unit, so 0.00048828125 is 1/2048.
 */
package ru.cylaren.Pingvin;

import ru.cylaren.GameEngine.Camera;
import ru.cylaren.GameEngine.Widget;

public final class FishSwarm {

	public FishSwarm() {
		fish = new SwarmFish[10];
		for (int i = 0; i < fish.length; i++) {
			SwarmFish entity = new SwarmFish();
			fish[i] = entity;
		}

		dirX = 2048;
		dirY = 0;
	}

	public final void drawSwarm(Widget w, LevelManager pScene, float deltaTime) {
		final int DIST = 20;
		final int W = 40;

		boolean drawSwarm = (pScene.currentWarning != 0);

		if (pScene.currentWarning < 0) {
			dirX = -2048;
		} else if (pScene.currentWarning > 0) {
			dirX = 2048;
		}

		Camera camera = pScene.engine.physicsWorld.view;

		// span is twice the view width, since W/DIST is 2. The spawn centre moves one span against
		// the drift, because dirX of ±2048 makes dirX*span>>11 equal ±span.
		int span = (int) (camera.viewWidth * 2048f) * W / DIST;
		int cap = (int) (camera.viewHeight * 2048f);

		int page = (int) (camera.camX * 2048f);
		int vaulting = (int) (camera.camY * 2048f) + cap / 2;
		page = page - (dirX * span >> 11);
		vaulting = vaulting - (dirY * span >> 11);

		int left = page - span / 4;
		int right = page + span / 4;
		int bottom = vaulting - cap / 2;
		int top = vaulting + cap / 2;

		for (int i = 0; i < fish.length; i++) {
			SwarmFish entity = fish[i];

			int dx = entity.x - page;
			int dy = entity.y - vaulting;

			// Fish more than two spans ahead along the drift are recycled; while no warning is
			// active, recycled fish are neither placed nor drawn.
			if ((dx * dirX + dy * dirY) >> 11 > span * 2)
				entity.needsRespawn = true;

			if (entity.needsRespawn) {
				if (!drawSwarm)
					continue;

				entity.needsRespawn = false;

				entity.x = pScene.engine.random.nextInt(right-left)+left;
				entity.y = pScene.engine.random.nextInt(top-bottom)+bottom;
			}

			// Speed truncates to an int, so deltaTime 0.05 gives 1 and 0.03 gives 0. Fish with
			// higher indices move slower, by 1/(5+i).
			int v = (int) (deltaTime * 25f);
			entity.x += v * dirX / (5 + i);
			entity.y += v * dirY / (5 + i);

			int scale = (5 + (i % 3)) << 11;

			scale *= 25;

			int scaleB = scale * 2 / 3;

			w.layerId = 16;
			w.glyphIndex = i % pScene.snowdust.frameIndices.length;
			w.addSprite(entity.x*0.00048828125f, entity.y*0.00048828125f, 0f, scale*0.00048828125f, scaleB*0.00048828125f, pScene.snowdust);
		}

	}

	SwarmFish[] fish;
	public int dirX;
	public int dirY;

}
