/*
 * Empties the post text and resets the counter to 140, the value CountTextWatcher also shows for
 * empty text.
 */
package com.tencent.weibo.activity;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
	
	final UpdateWb activity;

	ClearClickListener(UpdateWb activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.contentEdit.setText("");
		activity.countText.setText("140");
	}
}
