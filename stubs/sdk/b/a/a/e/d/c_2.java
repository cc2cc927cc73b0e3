package sdk.b.a.a.e.d;

/** Stand-in for the push SDK's connection events (the SDK is served by no registry). */
public enum c_2 {
	NETWORK_SWITCH
}
