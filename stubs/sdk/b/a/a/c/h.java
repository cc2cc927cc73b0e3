package sdk.b.a.a.c;

/** Stand-in for the push SDK's connection state (the SDK is served by no registry): online, last network check. */
public final class h {
	public static boolean y = false;
	public static long E = 0L;

	private h() {
	}
}
