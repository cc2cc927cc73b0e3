package com.lanvodex.knm.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.gfan.sdk.statitistics.GFAgent;

/**
 * Saves only when the data is marked changed, clearing the flag first. Then it reopens MainAct
 * with "gohome" = "showad", which MainAct.onResume reads to decide on a pop ad.
 */
final class KaonimeiDialogOkListener implements DialogInterface.OnClickListener
{
	final Kaonimei activity;
	
	KaonimeiDialogOkListener(Kaonimei activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if(activity.surfaceView.game.getData().changed){
			activity.surfaceView.game.getData().changed = false;
			activity.surfaceView.game.save();
		}
		Intent nextIntent = new Intent(activity, MainAct.class);
		nextIntent.putExtra("gohome", "showad");
		activity.startActivity(nextIntent);
		GFAgent.onEvent(activity, "\u6e38\u620f,\u56de\u5bb6");
		activity.finish();
	}
}
