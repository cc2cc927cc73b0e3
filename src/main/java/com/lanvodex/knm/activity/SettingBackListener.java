/*
 * Click listener that closes its SettingAct, whichever view was clicked; SettingAct attaches it to
 * the back image.
 */
package com.lanvodex.knm.activity;

import android.view.View;

final class SettingBackListener implements View.OnClickListener
{
	final SettingAct activity;
	
	SettingBackListener(SettingAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
