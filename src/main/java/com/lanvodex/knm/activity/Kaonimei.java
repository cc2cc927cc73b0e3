/*
 * Hosts the game surface Kaochang and its GameThread. onCreate configures DisplayScale, inflates
 * kaochang_layout, takes the focused view as the surface, takes its thread and registers this
 * activity in AppBase.gameActivity. The thread follows the lifecycle: pause in onPause,
 * resumeAndStart in onResume, and in onDestroy it is stopped, resumed and joined. The back key
 * asks for confirmation, and the home key closes any open popup before finishing.
 */
package com.lanvodex.knm.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import cn.waps.AppConnect;

import com.lanvodex.knm.FfyActivity;
import com.lanvodex.knm.R;
import com.lanvodex.knm.app.AppBase;
import com.lanvodex.knm.surface.GameThread;
import com.lanvodex.knm.surface.Kaochang;
import com.lanvodex.knm.util.DisplayScale;

public class Kaonimei extends FfyActivity {
    /**
     * Set once in onCreate from the surface. onPause, onResume, onDestroy and onSaveInstanceState
     * all dereference it.
     */
    private GameThread renderThread;


	Kaochang surfaceView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		DisplayScale.applyMetrics(535, getResources().getDisplayMetrics());
		setContentView(R.layout.kaochang_layout);
		/* get a handle to the surface view for later use */
		surfaceView = (Kaochang) getWindow().getCurrentFocus();
		//power by waps
		AppConnect.getInstance("YOUR_WAPS_APP_ID", "eoe", getApplication()); 
		// Turns off crash reporting for the AppConnect instance bound to this activity.
		AppConnect.getInstance(this).setCrashReport(false);
		/* get a handle to the render thread */
		renderThread = surfaceView.getThread();
		/* put a reference of context to the application */
		((AppBase)getApplication()).gameActivity = this;
		/* read the sound flag; the value is not used here */
		SharedPreferences settings = getSharedPreferences("soundFlag", 0);
		settings.getBoolean("soundFlag", true);
	}

	public final GameThread getRenderThread() {
		return renderThread;
	}
	
	public final Kaochang getSurfaceView(){
		return surfaceView;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v(this.getClass().getName(), "onDestroy");
		((AppBase) this.getApplication()).gameActivity = null;
		// 如果destory终止的是画图层
		renderThread.setRunning(false);
		renderThread.resumeAndStart();
		boolean retry = true;
		// join is retried after every InterruptedException, so onDestroy returns only once the
		// render thread has ended.
		while (retry) {
			try {
				renderThread.join();
				retry = false;
			} catch (InterruptedException e) {
				// we will try it again and again...
			}
		}
	}

	/* handle the back and home keys */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reacts only to the first key-down, not to auto-repeat. The dialog's confirm and cancel
		// listeners both receive this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您确定要返回主页?").setTitle("提示").setPositiveButton(
					"确认", new KaonimeiDialogOkListener(this)).setNegativeButton(
					"取消", new DialogDismissListener(this));

			builder.create().show();
		} else if (keyCode == KeyEvent.KEYCODE_HOME
				&& event.getRepeatCount() == 0) {
			// A popup still showing is hidden, and the engine moves to the next question before
			// the activity finishes.
			if(surfaceView.engine.getPopup().showing){
				surfaceView.engine.getPopup().showing=false;
				surfaceView.engine.nextQuestion();
			}
			finish();
		}
		// Returns false for every key, including the two handled above.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		renderThread.pause();
	}

	/* callback invoked when the system restores the state of this Activity */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/* callback invoked when the system resumes this Activity */
	@Override
	protected void onResume() {
		super.onResume();
		this.renderThread.resumeAndStart();
	}

	/* callback invoked when the system [might] destroy this Activity */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Only calls noop on the render thread; nothing is written into the Bundle.
		this.renderThread.noop();
		Log.w(this.getClass().getName(), "SIS called");
	}
}
