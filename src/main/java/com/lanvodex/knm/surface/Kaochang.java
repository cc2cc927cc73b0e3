/*
 * SurfaceView that hosts the game. Construction reads the display metrics, initializes
 * ScreenScale, creates a GamePanel sized to the screen and a GameThread with a GameHandler, and
 * registers the view as its holder's callback. Every touch goes to the GamePanel. When the surface
 * is created the thread is started, or resumed if it is already alive; surface changes,
 * destruction and focus changes are ignored.
 */
package com.lanvodex.knm.surface;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class Kaochang extends SurfaceView implements SurfaceHolder.Callback
{
	private GameThread		thread;
	public GamePanel		engine;
	private Context			context;
	private int				width;
	private int				height;

	private SurfaceHolder	holder;

	public Kaochang(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		init();
	}

	public Kaochang(Context context)
	{
		super(context);
		this.context = context;
		init();
	}

	/**
	 * The context must be an Activity, because it is cast to reach the window manager.
	 */
	private void init()
	{
		holder = getHolder();
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		ScreenScale.initScale(this.getResources().getDisplayMetrics());
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		setFocusable(true);
		setFocusableInTouchMode(true);
		setLongClickable(true);
		setKeepScreenOn(true);
		holder.addCallback(this);
		requestFocus();
		engine = new GamePanel(width, height, getHolder(), context);
		thread = new GameThread(engine, context, new GameHandler(this));
	}

	public GameThread getThread()
	{
		return thread;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (engine != null)
		{
			engine.onTouchEvent(event);
		}
		// Always returns true, so the view keeps receiving the move and up events of each gesture.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height)
	{}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// setRunning(true) comes first so the loop is enabled in both branches. A Java Thread can
		// be started only once, which is why isAlive chooses between resuming and starting.
		thread.setRunning(true);
		if (thread.isAlive())
		{
			Log.v(getClass().getName(), "unpause gameThread");
			thread.resumeAndStart();
		}
		else
		{
			Log.v(getClass().getName(), "start gameThread");
			thread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{}
}
