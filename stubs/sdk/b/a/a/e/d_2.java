package sdk.b.a.a.e;

/** Stand-in for the push SDK's reconnect notice (the SDK is served by no registry). */
public class d_2 {
	@Override
	public String toString() {
		return "reconnect";
	}
}
