/*
 * Message handler bound to a Kaochang; handleMessage does nothing with any message it receives.
 */
package com.lanvodex.knm.surface;

import android.os.Handler;
import android.os.Message;

/**
 * 异步接受事件
 * 
 */
final class GameHandler extends Handler {

	final Kaochang owner;

	GameHandler(Kaochang kaochang){
		super();
		owner = kaochang;
	}

	@Override
	public final void handleMessage(Message message){
	}
}
