package sdk.b.a.a.e;

import com.igexin.sdk.SdkMainService;

/** Stand-in for the push SDK's connect callback (the SDK is served by no registry): knows its service. */
public class b_2 {
	final SdkMainService service;

	public b_2(SdkMainService service) {
		this.service = service;
	}
}
