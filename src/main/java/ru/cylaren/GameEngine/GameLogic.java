package ru.cylaren.GameEngine;

/**
 * GameLogic — базовый класс игровой логики. Методы цикла вызываются из потока движка (не UI).
 * Жизненный цикл потока: onStart() -> [цикл: updateTilt -> skipStep -> onFrameEnd] -> onStop().
 * onResume() вызывается при запуске движка, onSurfaceChanged() — при изменении размера поверхности.
 *
 * toGameX/Y() — обратное преобразование: пиксели -> нормализованные единицы [0..1]
 */
public class GameLogic {
	GameEngineView engine;

	protected GameLogic(GameEngineView engine) {
		this.engine = engine;
	}

	/**
	 * Преобразует экранную X-координату (пиксели) в нормализованные единицы [0..1].
	 * Вычитает screenOffset (позицию View на экране) и делит на разрешение рендера.
	 */
	final float toGameX(float touchX) {
		// Example: offset 0, renderWidth 480 and touch 240 give 0.5. Before the first size change
		// renderWidth is 1, so the pixel value comes back unchanged.
		return (touchX - engine.screenOffset[0]) / engine.renderWidth;
	}

	/**
	 * Преобразует экранную Y-координату (пиксели) в нормализованные единицы [0..1].
	 * Инвертирует Y: верх экрана -> 1.0, низ -> 0.0.
	 */
	final float toGameY(float touchY) {
		// Example: offset 0, renderHeight 800 and touch 200 give 0.75.
		return 1.0f - (touchY - engine.screenOffset[1]) / engine.renderHeight;
	}

	/**
	 * Данные сенсора наклона (x, y, z), передаются из потока движка каждый кадр.
	 */
	public void updateTilt(float tiltX, float tiltY, float tiltZ) {
	}

	/**
	 * Вызывается при изменении размера View (включая первый запуск).
	 * Обновляет состояние (EngineContext) размерами камеры.
	 */
	public void onViewSizeChanged(int width, int height) {
		// Runs on the engine thread right after view.setAspect, so the view sizes are already
		// updated.
		engine.state.screenWidth = engine.physicsWorld.view.viewWidth;
		engine.state.screenHeight = engine.physicsWorld.view.viewHeight;
	}

	/**
	 * Решает, пропустить ли шаг физики в этом кадре.
	 *
	 * При true — шаг физики пропускается, выполняется только рендер.
	 * При false — поток выполняет physics step + render.
	 */
	public boolean skipStep(float interval) {
		// With the default true, physics never steps unless a subclass returns false.
		return true;
	}

	/**
	 * Вызывается при остановке потока движка.
	 */
	public void onStop() {
	}

	/**
	 * Вызывается при старте потока движка, до первого кадра цикла.
	 */
	public void onStart() {
	}

	/**
	 * Обработка кнопки Назад — устанавливает флаг justPressed=true
	 * в Widget (состояние касаний).
	 */
	public void onBackPressed() {
		engine.state.pointers.justPressed = true;
	}

	/**
	 * Требуемая частота кадров, по умолчанию 30.
	 */
	public int update(EngineContext state, float dt) {
		return 30;
	}

	/**
	 * Вызывается после рендера кадра, перед следующим ожиданием.
	 */
	public void onFrameEnd() {
	}

	/**
	 * Вызывается при изменении размера поверхности (например, при повороте экрана).
	 */
	public void onSurfaceChanged(int width, int height) {
	}

	/**
	 * Вызывается при запуске движка, перед загрузкой атласов.
	 */
	public void onResume() {
	}
}
