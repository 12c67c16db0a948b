/*
 * Scatters decor sprites along the vertical axis with a seeded Random, so a given seed always
 * gives the same layout. Only sprites near the camera are drawn, with a parallax factor of 20/30.
 * Coordinates use fixed point with 2048 per world unit.
 */
package ru.cylaren.Pingvin;

import java.util.ArrayList;
import java.util.Random;

import ru.cylaren.GameEngine.Camera;
import ru.cylaren.GameEngine.Widget;

public final class WaveSpawner {

	public WaveSpawner(int pageX, int minY, int maxY, int seed) {
		random = new Random(seed);

		// Generation extends 50 units beyond both ends of the range.
		int y = minY - 50 * 2048;
		maxY = maxY + 50 * 2048;

		originX = pageX;
		originY = y;

		while (y < maxY) {
			WaveItem item = new WaveItem();

			// pageX - originX is 0, so offsetX is a random value within ±40 units.
			item.offsetX = pageX - originX + (random.nextInt(2048) - 1024) * 80;

			// The gap is 1365 to 2046 times 120, about 80 to 120 units. Width is 1.4 to 1.98 times
			// the gap, and height is 90 to 109 percent of the width. About half the items are
			// dropped, but y still advances, so positions stay ascending.
			int spaceY = random.nextInt(682) + 1365;
			spaceY *= 60 * 2;

			y += spaceY;
			item.position = y - originY;
			item.width = spaceY * (random.nextInt(30) + 70) / 50;
			item.height = item.width * (random.nextInt(20) + 90) / 100;

			if (random.nextInt(10) < 5) {
				item.frameIndex = random.nextInt(100);
				spawns.add(item);
			}
		}
	}

	public final void drawWaves(Widget w, LevelManager pScene) {
		Camera camera = pScene.engine.physicsWorld.view;

		int page = (int) (camera.camX*2048f);

		int spanX = page - originX;
		int spanY = (int) (camera.camY*2048f) - originY;

		int cap = (int) (camera.viewHeight*2048f);

		// parallax-scaled offsets of the camera from the spawn origin
		int spawnY = spanY * scaleNum / scaleDen;
		int left = spawnY - cap / 2;
		int right = spawnY + cap / 2;
		int spawnX = spanX * scaleNum / scaleDen;

		spanY = -spawnY + (int) (camera.camY*2048f);
		spanX = -spawnX + (int) (camera.camX*2048f);

		int count = spawns.size();
		int iteratorA = 0;

		// Both scans depend on ascending positions: the first skips items ending below the window,
		// and the second stops at the first item starting above it.
		while (iteratorA < count) {
			WaveItem item = spawns.get(iteratorA);
			int offset = item.position;
			int offsetB = item.width / 2;

			if (offset + offsetB > left) {
				break;
			}

			++iteratorA;
		}

		int iteratorB = iteratorA;

		while (iteratorB < count) {
			WaveItem item = spawns.get(iteratorB);

			if (item.position - item.width / 2 > right) {
				break;
			}

			++iteratorB;
		}

		for (int i = iteratorA; i < iteratorB; i++) {
			WaveItem item = spawns.get(i);
			w.layerId = 2;
			w.glyphIndex = item.frameIndex % pScene.decors.frameIndices.length;
			w.addSprite((item.offsetX + spanX)*0.00048828125f, (item.position + spanY)*0.00048828125f, 0f, item.height*0.00048828125f, item.width*0.00048828125f, pScene.decors);

		}
	}

	ArrayList<WaveItem> spawns = new ArrayList<WaveItem>();
	int originX;
	int originY;
	int scaleNum = 20;
	int scaleDen = 30;

	Random random;
}
