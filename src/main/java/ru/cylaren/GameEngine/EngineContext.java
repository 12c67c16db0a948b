package ru.cylaren.GameEngine;

/**
 * EngineContext — общее состояние движка для игровой логики.
 *
 * screenWidth/Height — размеры вида камеры (виртуальные единицы, не пиксели)
 * pointers — текущее состояние касаний (Widget), заполняется из InputEvent.
 */
public final class EngineContext {
	public SoundSample clickSound;
	public int layer;
	float screenWidth, screenHeight;
	/**
	 * Field initializers run before the constructor body, so engine is still null while Widget is
	 * constructed.
	 */
	public Widget pointers = new Widget(this);
	GameEngineView engine;

	EngineContext(GameEngineView _engine) {
		engine = _engine;
	}
}
