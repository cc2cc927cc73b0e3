/*
 * Closes UpdateWb when the header back button is tapped, dropping the draft unpublished.
 */
package com.tencent.weibo.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final UpdateWb activity;
	
	FinishClickListener(UpdateWb activity){
		this.activity = activity;
	}
    
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
