package com.tencent.weibo.activity;

import android.view.View;

/**
 * Clicks on the share icon do nothing.
 */
final class EmptyClickListener implements View.OnClickListener {

	final UpdateWb activity;
	
	EmptyClickListener(UpdateWb updatewb){
	    activity = updatewb;
	}
	
	@Override
	public final void onClick(View v) {

	}

}
