package sdk.b.a.a.e.d;

/** Stand-in for the push SDK's connection-event sink (the SDK is served by no registry): logs each event. */
public final class a_2 {
	private static final a_2 instance = new a_2();

	private a_2() {
	}

	public static a_2 a() {
		return instance;
	}

	public void a(c_2 event) {
		sdk.c.a.c.a_2.c("PushEvents", "event " + event);
	}
}
