package ru.cylaren.GameEngine;

/**
 * Базовый класс компонента игрового объекта.
 * update() вызывается после шага физики для объектов в активной области,
 * beginStep() — когда объект попадает в активную область,
 * endStep() — когда объект её покидает.
 */
public class Component {

	/**
	 * Called on the engine thread. beginStep and endStep run during the merge before the physics
	 * step, and update runs after it.
	 */
	public void update(float dt, GameObject gameObject) {

	}

	public void beginStep(GameObject gameObject) {

	}

	public void endStep(GameObject gameObject) {

	}
}
