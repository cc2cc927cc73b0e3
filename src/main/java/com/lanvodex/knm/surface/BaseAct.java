/*
 * Base activity that stores itself in the static instance field and, on every onCreate, replaces
 * the static orientation sensor, music player and sound player, so these belong to the most
 * recently created activity.
 */
package com.lanvodex.knm.surface;

import android.app.Activity;
import android.os.Bundle;

public class BaseAct extends Activity
{
	public static BaseAct		instance;
	private static OrientationSensor			orientationSensor;
	private static MusicPlayer	musicPlayer;
	private static SoundPlayer	soundPlayer;
	private static boolean		sensorEnabled	= false;

	@Override
	protected void onCreate(Bundle instanceState)
	{
		// instance is set before super.onCreate, so it already points to this activity while the
		// superclass call runs.
		BaseAct.instance = this;
		super.onCreate(instanceState);
		BaseAct.orientationSensor = new OrientationSensor(this);
		BaseAct.musicPlayer = new MusicPlayer(this);
		BaseAct.soundPlayer = new SoundPlayer(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The sensor is unregistered here and registered again in onResume, only while
		// sensorEnabled is true.
		if (BaseAct.sensorEnabled)
		{
			BaseAct.orientationSensor.unregister();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (BaseAct.sensorEnabled)
		{
			BaseAct.orientationSensor.register();
		}
	}
}
