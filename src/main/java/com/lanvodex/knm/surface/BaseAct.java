package com.lanvodex.knm.surface;

import android.app.Activity;
import android.os.Bundle;

public class BaseAct extends Activity
{
	public static BaseAct		instance;
	private static OrientationSensor			music;
	private static MusicPlayer	pay;
	private static SoundPlayer	stats;
	private static boolean		musicEnabled	= false;

	@Override
	protected void onCreate(Bundle instanceState)
	{
		// Set before super.onCreate, so it always points at the most recently created activity.
		BaseAct.instance = this;
		super.onCreate(instanceState);
		BaseAct.music = new OrientationSensor(this);
		BaseAct.pay = new MusicPlayer(this);
		BaseAct.stats = new SoundPlayer(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The sensor is unregistered here and registered again in onResume, only while
		// musicEnabled is true.
		if (BaseAct.musicEnabled)
		{
			BaseAct.music.unregister();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (BaseAct.musicEnabled)
		{
			BaseAct.music.register();
		}
	}
}
