/*
 * One lane's obstacles, kept by ObstacleSpawner in descending position order.
 */
package ru.cylaren.Pingvin;

import java.util.ArrayList;

final class ObstacleLane {
	public ArrayList<Obstacle> items = new ArrayList<Obstacle>();
}
