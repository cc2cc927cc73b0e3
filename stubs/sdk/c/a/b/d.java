package sdk.c.a.b;

import android.os.Handler;

import sdk.a.a.a.a.a.c_2;
import sdk.b.a.a.e.b_2;
import sdk.b.a.a.e.d_2;

/** Stand-in for the push SDK's connection manager (the SDK is served by no registry): logs what was asked. */
public final class d {
	private static final String TAG = "PushConnection";
	private static final d instance = new d();

	private d() {
	}

	public static d c() {
		return instance;
	}

	public void a(d_2 notice) {
		sdk.c.a.c.a_2.c(TAG, "notice " + notice);
	}

	public void d() {
		sdk.c.a.c.a_2.c(TAG, "reconnect");
	}

	public void a(String address, int kind, Handler handler, c_2 request, boolean flag, int timeout, b_2 callback) {
		sdk.c.a.c.a_2.c(TAG, "connect " + address + " " + kind + " " + request + " " + flag + " " + timeout);
	}
}
