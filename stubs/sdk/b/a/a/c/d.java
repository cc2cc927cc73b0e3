package sdk.b.a.a.c;

/** Stand-in for the push SDK's settings (the SDK is served by no registry): this app's id and key, the server. */
public final class d {
	public static String d = "socket://push.invalid:5224";
	public static String l = "knm-push-app";
	public static String m = "knm-push-key";

	private d() {
	}
}
