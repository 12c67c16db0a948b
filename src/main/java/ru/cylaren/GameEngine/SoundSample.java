package ru.cylaren.GameEngine;

/**
 * Сэмпл загруженного звука
 */
public final class SoundSample {
	/**
	 * Id returned by SoundPool.load and passed to SoundPool.play.
	 */
	public int soundId;
};
