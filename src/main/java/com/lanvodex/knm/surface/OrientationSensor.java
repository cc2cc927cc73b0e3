/*
 * Listens to the default accelerometer for a context. The constructor fetches the sensor manager
 * and sensor and records the display orientation once. register and unregister attach and detach
 * this listener at game rate, and both callbacks leave all state unchanged.
 */
package com.lanvodex.knm.surface;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

/**
 * 加速度传感器监听
 * 
 */
public final class OrientationSensor implements SensorEventListener {
	
	/**
	 * 场景
	 */
	private Context context;
	
	/**
	 * 传感器 
	 */
	private SensorManager sensorManager; 
	private Sensor sensor;
	private int orientation;

	public OrientationSensor(Context context){
		this.context = context;
		sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Read once here; later rotations are not picked up.
		orientation = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
	}
	
	/**
	 * 注销监听
	 */
	public final void unregister() {
		sensorManager.unregisterListener(this);
	}

	/**
	 * 注册监听
	 */
	public final void register() {
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
	}
	
}
