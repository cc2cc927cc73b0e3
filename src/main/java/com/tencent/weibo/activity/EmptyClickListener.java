/*
 * Click handler that does nothing; UpdateWb attaches it to the share icon.
 */
package com.tencent.weibo.activity;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

	final UpdateWb activity;
	
	EmptyClickListener(UpdateWb activity){
	    this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

	}

}
