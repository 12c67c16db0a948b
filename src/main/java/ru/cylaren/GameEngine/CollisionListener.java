package ru.cylaren.GameEngine;

/**
 * Колбэк столкновений — уведомляет о контакте двух объектов.
 * Вызывается из потока движка после physicsWorld.physics.step().
 * Ожидается, что оба GameObject не null.
 */
public class CollisionListener {

	/**
	 * Вызывается при столкновении двух объектов.
	 */
	public void onCollision(GameObject obj1, GameObject obj2) {

	}
}
