package com.gfan.sdk.statitistics;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics SDK (no package of it is served): it only logs what it is told. */
public final class GFAgent {
	private static final String TAG = "GFAgent";

	private GFAgent() {
	}

	public static void setReportUncaughtExceptions(boolean report) {
		Log.i(TAG, "reportUncaughtExceptions " + report);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context.getClass().getSimpleName());
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String event) {
		Log.i(TAG, "onEvent " + event);
	}
}
