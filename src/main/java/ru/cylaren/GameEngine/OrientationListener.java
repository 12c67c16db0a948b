/*
 * Drops events while the OrientationSensor is disabled or the event is not from the accelerometer.
 * It remaps the raw values into the sensor's shared gravity array using the current display
 * rotation, then passes that array's three entries to the callback.
 */
package ru.cylaren.GameEngine;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Hands accelerometer events of an enabled sensor to its callback, remapped by display rotation.
 */
final class OrientationListener implements SensorEventListener {
    final OrientationSensor sensor;

    OrientationListener(OrientationSensor sensor) {
        this.sensor = sensor;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (sensor.enabled && event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // gravity is overwritten on every event, so the values are only valid during this
            // call.
            OrientationSensor.remapValues(sensor.display.getRotation(), event.values, sensor.gravity);
            sensor.callback.onTilt(sensor.gravity[0], sensor.gravity[1], sensor.gravity[2]);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
