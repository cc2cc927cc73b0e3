package com.gfan.sdk.feedback.statitistics;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics SDK's feedback screen (no package of it is served): it only logs. */
public final class e {
	private e() {
	}

	public static void b(Context context) {
		Log.i("GFAgent", "feedback");
	}
}
