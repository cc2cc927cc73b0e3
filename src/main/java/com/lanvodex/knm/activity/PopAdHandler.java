/*
 * Handler for which every message, whatever its content, makes AppConnect show its pop ad over
 * MainAct.
 */
package com.lanvodex.knm.activity;

import android.os.Handler;
import android.os.Message;

import cn.waps.AppConnect;

final class PopAdHandler extends Handler
{
	final MainAct activity;
	
	PopAdHandler(MainAct activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		AppConnect.getInstance(activity).showPopAd(activity);
	}
}
