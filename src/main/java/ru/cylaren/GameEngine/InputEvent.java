package ru.cylaren.GameEngine;

/**
 * Событие ввода — POD-структура для очереди событий движка.
 * Экземпляры берутся из пула и возвращаются в него после обработки.
 * type: TOUCH_DOWN(0), TOUCH_DRAGGED(1), TOUCH_UP(2), KEY_BACK_PRESSED(5)
 * touchX/Y — координаты в пикселях экрана (до преобразования)
 * pointerId — номер пальца (0 для основного пальца)
 */
public final class InputEvent {
	public float touchX, touchY;
	public int pointerId;
	/**
	 * -1 matches no type constant, so the engine thread returns such an event to the pool without
	 * acting on it.
	 */
	public int type = -1;

	// Если пул пуст, новое событие просто не создаётся и теряется.
	public static final int TOUCH_DOWN = 0;
	public static final int TOUCH_DRAGGED = 1;
	public static final int TOUCH_UP = 2;
	public static final int KEY_BACK_PRESSED = 5;
}
