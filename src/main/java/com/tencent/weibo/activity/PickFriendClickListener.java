/*
 * Opens AtmeAct to pick a friend, passing the same oauth object; request code 1 makes UpdateWb
 * append the returned name as an @mention.
 */
package com.tencent.weibo.activity;

import android.content.Intent;
import android.view.View;

final class PickFriendClickListener implements View.OnClickListener {
	final UpdateWb activity;
	
	PickFriendClickListener(UpdateWb activity){
		this.activity = activity;
	}
    
	@Override
	public final void onClick(View v) {
        Intent reintent = new Intent(activity, AtmeAct.class);
        reintent.putExtra("oauth", activity.oauth);
        activity.startActivityForResult(reintent, 1);
   }
}
