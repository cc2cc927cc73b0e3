/*
 * Receives PublishThread's outcome on the activity's thread: it hides the progress layout, shows a
 * success toast for 1, awarding 5 points when src is "weibo", or a failure toast for 2.
 */
package com.tencent.weibo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lanvodex.knm.app.AppBase;

final class PublishHandler extends Handler {
	final UpdateWb activity;
	
	PublishHandler(UpdateWb activity){
		this.activity = activity;
	}
     
	@Override
	public final void handleMessage(Message msg){
		activity.progressLayout.setVisibility(View.GONE);
		switch(msg.what){
		case 1:
			Toast.makeText(activity, "发布微博成功", Toast.LENGTH_SHORT).show();
			if (activity.src.equals("weibo")) {
				((AppBase) activity.getApplication()).awardPoints(5, false);
			}
			break;
		case 2:
			Toast.makeText(activity, "发布微博失败", Toast.LENGTH_SHORT).show();
			break;
		}
		// The activity closes after every outcome, success or failure, and for any other message
		// too.
		activity.finish();
	}
}
