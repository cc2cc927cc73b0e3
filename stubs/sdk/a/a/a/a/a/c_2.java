package sdk.a.a.a.a.a;

/** Stand-in for the push SDK's login request (the SDK is served by no registry). */
public class c_2 {
	@Override
	public String toString() {
		return "login";
	}
}
