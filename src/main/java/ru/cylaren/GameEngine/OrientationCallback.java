/*
 * OrientationListener calls onTilt with the three entries of the sensor's gravity array.
 */
package ru.cylaren.GameEngine;

/**
 * Receives accelerometer values already remapped to the display rotation.
 */
public interface OrientationCallback {
    void onTilt(float x, float y, float z);
}
