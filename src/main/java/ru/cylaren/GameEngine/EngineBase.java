package ru.cylaren.GameEngine;

/**
 * Lets OrientationSensor.start take the engine as its callback.
 */
public abstract class EngineBase implements OrientationCallback {
}
