package com.lanvodex.knm.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.gfan.sdk.statitistics.GFAgent;

/**
 * With the end-of-question popup up, closes it and moves on to the next question first. Then it
 * reopens MainAct with "gohome" = "showad", which MainAct.onResume reads to decide on a pop ad.
 */
final class KaonimeiDialogOkListener implements DialogInterface.OnClickListener
{
	final Kaonimei activity;
	
	KaonimeiDialogOkListener(Kaonimei activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if(activity.surfaceView.engine.getPopup().showing){
			activity.surfaceView.engine.getPopup().showing = false;
			activity.surfaceView.engine.nextQuestion();
		}
		Intent nextIntent = new Intent(activity, MainAct.class);
		nextIntent.putExtra("gohome", "showad");
		activity.startActivity(nextIntent);
		GFAgent.onEvent(activity, "\u6e38\u620f,\u56de\u5bb6");
		activity.finish();
	}
}
