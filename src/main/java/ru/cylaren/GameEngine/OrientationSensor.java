/*
 * Registers a listener on the first accelerometer the sensor manager lists, and keeps the
 * callback, display and gravity and geomagnetic buffers that listener can use. start() fetches the
 * sensor manager and display; until then register does nothing. Registration also needs enabled,
 * so start() alone registers nothing until setEnabled(true), while a setEnabled(true) made before
 * start() is kept and start() then registers.
 */
package ru.cylaren.GameEngine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

public final class OrientationSensor {
	
	  private SensorEventListener listener = new OrientationListener(this);
	  private SensorManager sensorManager;
	  private boolean registered = false;
	  /**
	   * Read only when registering, so a change affects the next registration.
	   */
	  public int sensorDelay = SensorManager.SENSOR_DELAY_GAME;
	  Display display;
	  OrientationCallback callback;
	  boolean enabled = false;
	  float[] gravity = new float[3];
	  float[] geomagnetic = new float[3];
	  // Per rotation: sign for x, sign for y, source index for x, source index for y
	  static final int[][]  axisMap = {  {1,-1,0,1},
	                                                {-1,-1,1,0},
	                                                {-1,1,0,1},
	                                                {1,1,1,0}};

	  public final void unregister() {
	    try {
	    // If unregistering throws, the exception is swallowed and registered stays true.
	    if (registered) {
	      if (sensorManager != null) {
	     	  sensorManager.unregisterListener(listener);
	     	  registered = false;
	      }
	    }
	    } catch (Exception ignored) {    	
	    }
	  }

	  public final void setEnabled(boolean enabled) {
	    // Acts only when the state changes, so repeating the same value does nothing.
	    if (!this.enabled && enabled) {
	      this.enabled = enabled;
	      register();
	    }
	    else if (this.enabled && !enabled){
	      this.enabled = enabled;
	      unregister();
	    }
	  }

	  private void register() {
	    if (sensorManager != null) {
	      List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
	      if ((sensors.size() > 0) && enabled && !registered) {
	        // A failed registration leaves registered false, so a later call can try again.
	        registered = sensorManager.registerListener(listener, sensors.get(0), sensorDelay);
	      }
	    }
	  }

	  public final void start(OrientationCallback callback, Context context) {
	      sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	      display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	      this.callback = callback;	      
	      register();
	  }

	

	   /**
	    * Builds screen x and y from the axisMap row for rotation, which must be 0 to 3, and copies
	    * z. Example: rotation 1 gives out[0] = -in[1] and out[1] = -in[0].
	    */
	   static void remapValues(int rotation, float[] inValues, float[] outValues){
	      outValues[0] = axisMap[rotation][0] * inValues[axisMap[rotation][2]];
	      outValues[1] = axisMap[rotation][1] * inValues[axisMap[rotation][3]];
	      outValues[2] = inValues[2];
	    }
	}
