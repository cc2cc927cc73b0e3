package sdk.c.a.c;

import android.util.Log;

/** Stand-in for the push SDK's logger (the SDK is served by no registry): writes to android.util.Log. */
public final class a_2 {
	private a_2() {
	}

	public static void b(String tag, String message) {
		Log.d(tag, message);
	}

	public static void c(String tag, String message) {
		Log.i(tag, message);
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
