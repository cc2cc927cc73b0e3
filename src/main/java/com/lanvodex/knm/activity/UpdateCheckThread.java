/*
 * Thread started from MainAct.onCreate that reads the remote "ver" config. Only when that value is
 * an integer above the installed versionCode does it ask AppConnect to check for an update.
 */
package com.lanvodex.knm.activity;

import cn.waps.AppConnect;

final class UpdateCheckThread extends Thread
{
	final MainAct activity;
	
	UpdateCheckThread(MainAct activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		int newversion = 0;
		String newver = AppConnect.getInstance(activity).getConfig_Sync("ver");
		try {
			// A missing or non-numeric value, null included, leaves newversion at 0, so no check
			// runs.
			newversion = Integer.valueOf(newver);
		} catch (NumberFormatException e) {
		}
		int cur = activity.getVersionCode();
		if (newversion > cur) {
			AppConnect.getInstance(activity).checkUpdate(activity);
		}
	}
}
