package com.igexin.sdk;

/** Stand-in for the push SDK's start-up check (the SDK is served by no registry): the service records it. */
class b_2 {
	private final SdkMainService service;

	b_2(SdkMainService service) {
		this.service = service;
	}

	void c() {
		service.asked.add("check");
	}
}
