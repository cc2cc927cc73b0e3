package sdk.b.a.a.a;

/** Stand-in for the push SDK's reconnect timer (the SDK is served by no registry): the current delay. */
public final class b_2 {
	public static long c = 0L;

	private b_2() {
	}
}
