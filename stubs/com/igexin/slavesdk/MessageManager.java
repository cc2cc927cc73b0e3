package com.igexin.slavesdk;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.SdkMainService;

/** Stand-in for the push SDK's entry point: initialize starts the push service stand-in. */
public final class MessageManager {
	private static final MessageManager instance = new MessageManager();

	private MessageManager() {
	}

	public static MessageManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		context.startService(new Intent(context, SdkMainService.class));
	}
}
