/*
 * Settings-screen click listener that opens the AppConnect "more" list for its SettingAct, then
 * records a GFAgent event with a fixed label.
 */
package com.lanvodex.knm.activity;

import android.view.View;

import cn.waps.AppConnect;

import com.gfan.sdk.statitistics.GFAgent;

final class MoreClickListener implements View.OnClickListener
{
	final SettingAct activity;
	
	MoreClickListener(SettingAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AppConnect.getInstance(activity).showMore(activity);
		GFAgent.onEvent(activity, "\u8bbe\u7f6e,\u66f4\u591a");
	}
}
