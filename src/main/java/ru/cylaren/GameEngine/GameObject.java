package ru.cylaren.GameEngine;

/**
 * Игровой объект — контейнер компонентов (до 4).
 * Хранит ссылку на BodyInstance (physics body).
 * Методы update(dt), beginStep() и endStep() вызывают соответствующие методы
 * всех компонентов.
 */
public final class GameObject {
	private Component[] components = new Component[4];
	int componentCount = 0;
	/**
	 * Must be set before the object enters the active area, because the engine thread reads
	 * body.bodyId without a null check.
	 */
	public BodyInstance body = null;

	public final void update(float dt) {
		for (int i = 0; i < componentCount; i++)
			components[i].update(dt, this);
	}
	public final void beginStep() {
		for (int i = 0; i < componentCount; i++)
			components[i].beginStep(this);
	}
	public final void endStep() {
		for (int i = 0; i < componentCount; i++)
			components[i].endStep(this);
	}

	public final void addComponent(Component component) {
		// Holds at most 4 components. A fifth call throws ArrayIndexOutOfBoundsException.
		components[componentCount++] = component;
	}

	/**
	 * Returns the first component, in insertion order, of that class or a subclass, or null if
	 * there is none.
	 */
	public final <T> T getComponent(Class<T> componentClass) {
		for (int i = 0; i < componentCount; i++) {
			final Component component = components[i];
			if (componentClass.isAssignableFrom(component.getClass())) {
				return componentClass.cast(component);
			}
		}
		return null;
	}
}
