/*
 * Thread whose only work is sending an empty message to MainAct's popAdHandler.
 */
package com.lanvodex.knm.activity;

final class PopAdThread extends Thread
{
	final MainAct activity;
	
	PopAdThread(MainAct activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.popAdHandler.sendEmptyMessage(0);
	}
}
