/*
 * Runs a fixed pool of 256 obstacles over 10 lanes. acquire slots a pooled obstacle into a random
 * lane at a random spot. update ages, moves, merges and draws the obstacles, returning dead ones
 * to the pool.
 */
package ru.cylaren.Pingvin;

import java.util.ArrayList;
import java.util.Random;

import ru.cylaren.GameEngine.AnimationTrack;
import ru.cylaren.GameEngine.Widget;

public final class ObstacleSpawner {
	Random				random;
	Obstacle[]			obstacles;
	ObstacleLane[]		lanes;
	/**
	 * Counts obstacles in use: slots from freeCount up hold free obstacles, lower slots are null,
	 * and each return writes to obstacles[--freeCount].
	 */
	int					freeCount;

	ObstacleSpawner() {
		random = new Random();
		obstacles = new Obstacle[256];
		freeCount = 0;
		lanes = new ObstacleLane[10];
		Obstacle.idCounter = 0;

		for (int i = 0; i < obstacles.length; ++i) {
			obstacles[i] = new Obstacle();
		}
		for (int i = 0; i < lanes.length; ++i) {
			lanes[i] = new ObstacleLane();
		}
	}

	public final Obstacle acquire() {
		if (freeCount >= obstacles.length) {
			return null;
		}

		Obstacle result = obstacles[freeCount];
		obstacles[freeCount] = null;
		++freeCount;

		int laneIndex = random.nextInt(lanes.length);
		ArrayList<Obstacle> lane = lanes[laneIndex].items;
		// Each lane is ordered by descending position, so the neighbours bound the new position.
		// insertAt-1 bounds it from above (25600 at the top) and insertAt+1 from below (0 at the
		// bottom). Example: an empty lane gives a roll of 1 to 25600.
		int insertAt = random.nextInt(lane.size() + 1);
		lane.add(insertAt, result);

		int above;
		if (insertAt > 0) {
			above = lane.get(insertAt - 1).position;
		} else {
			above = 25600;
		}
		
		int below;
		if (insertAt < lane.size() - 1) {
			below = lane.get(insertAt+1).position;
		} else {
			below = 0;
		}

		int spread = above - below;
		if (spread > 0) {
			result.position = below + random.nextInt(spread) + 1;
		} else {
			result.position = below + 1;
		}

		// The obstacle goes back to the slot it was taken from, so a null result leaves pool and
		// lanes unchanged.
		if (result.position >= above || spread < 1280) {
			// not enough room in the lane: return the obstacle to the pool
			lane.remove(insertAt);
			--freeCount;
			obstacles[freeCount] = result;
			result = null;
		} else {
			result.velocity = 0;
			result.variant = 0 + random.nextInt(10);
			result.strength = 7680 + random.nextInt(17920);
		}

		return result;
	}

	public final void update(final Widget renderer,
			final AnimationTrack track) {
		for (int laneIndex = 0; laneIndex < lanes.length; ++laneIndex) {
			ArrayList<Obstacle> lane = lanes[laneIndex].items;

			// Bottom-up walk, so removing the current obstacle never shifts ones not yet visited.
			for (int obstacleIndex = lane.size() - 1; obstacleIndex >= 0; --obstacleIndex) {
				Obstacle obstacle = lane.get(obstacleIndex);

				// is next obstacles overlaps this one?
				if (obstacleIndex > 0) {
					Obstacle above = lane.get(obstacleIndex - 1);
					int collisionDistance = 512;
					if (above.strength > 21760 && (above.position - obstacle.position) < collisionDistance) {
						above.strength += obstacle.strength / 8;
						if (above.strength > 25600) {
							above.strength = 25600;
						}
						lane.remove(obstacleIndex);
						--freeCount;
						obstacles[freeCount] = obstacle;
						continue;
					}
				}

				if (obstacle.strength > 21760) {
					obstacle.strength -= 25;
					// Velocity falls by 1 to 3 per update depending on id; id 4 gives velocity -2,
					// -4, -6 and position steps -1, -2, -3.
					obstacle.velocity -= obstacle.id % 3 + 1;
					obstacle.position += obstacle.velocity / 2;

					// is it going outside the screen?
					if (obstacle.position < 0) {
						lane.remove(obstacleIndex);
						--freeCount;
						obstacles[freeCount] = obstacle;
						continue;
					}
					// is it overlapping with the next obstacle
					if (obstacleIndex < lane.size() - 1) {
						Obstacle below = lane.get(obstacleIndex + 1);
						if (obstacle.position < below.position) {
							obstacle.position = below.position;
						}
					}
				} else {
					// Strength 21760 or less fades by 120 per update until 255 or less frees the
					// obstacle.
					obstacle.strength -= 120;
					if (obstacle.strength <= 255) {
						lane.remove(obstacleIndex);
						--freeCount;
						obstacles[freeCount] = obstacle;
						continue;
					}
				}

				// render obstacle
				renderer.glyphIndex = obstacle.id % track.frameIndices.length;
				
				// Example: strength 25600 gives scale 0.05376. Variant 0 to 9 adds at most 0.09 to
				// depth, staying inside the lane's 0.1 step.
				float scale = (obstacle.strength * 0.0000021f);
				float durationPart = 0.65f;
				float durationPenalty = (float) obstacle.velocity * 0.0000075f;
				float duration = scale * durationPart - durationPenalty;
				float depth = laneIndex * 0.1f + (obstacle.variant * 0.01f);
				
				renderer.drawQuad(depth, 3.9215687e-05f * obstacle.position, scale, duration, track);
			}
		}
	}
}
