/*
 * Base activity for the app's screens. It initializes MessageManager with the application context
 * before super.onCreate, turns off GFAgent's uncaught-exception reporting, and forwards pause and
 * resume to GFAgent so every subclass gets this tracking.
 */
package com.lanvodex.knm;

import android.app.Activity;
import android.os.Bundle;

import com.gfan.sdk.statitistics.GFAgent;
import com.igexin.slavesdk.MessageManager;

public class FfyActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    MessageManager.getInstance().initialize(getApplicationContext());	
		super.onCreate(savedInstanceState);
		GFAgent.setReportUncaughtExceptions(false);
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    GFAgent.onPause(this);
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    GFAgent.onResume(this);
	}
}
