/*
 * Settings-screen click listener that passes its SettingAct to e.b, then records a GFAgent event
 * with a fixed label; the clicked view is not used.
 */
package com.lanvodex.knm.activity;

import android.view.View;

import com.gfan.sdk.statitistics.GFAgent;

final class FeedbackClickListener implements View.OnClickListener
{
	final SettingAct activity;
	
	FeedbackClickListener(SettingAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		com.gfan.sdk.feedback.statitistics.e.b(activity);
		GFAgent.onEvent(activity,"\u8bbe\u7f6e,\u53cd\u9988");
	}
}
