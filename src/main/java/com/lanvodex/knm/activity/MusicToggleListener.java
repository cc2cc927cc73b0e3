/*
 * Each click flips SettingAct's music flag and logs it with the new value appended to the event
 * label. It then swaps the button image and commits the flag under "musicFlag".
 */
package com.lanvodex.knm.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.gfan.sdk.statitistics.GFAgent;

final class MusicToggleListener implements View.OnClickListener
{
	final SettingAct activity;
	
	MusicToggleListener(SettingAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.isMusic = !activity.isMusic;
		GFAgent.onEvent(activity, "\u8bbe\u7f6e,\u97f3\u4e50" + activity.isMusic);
		activity.updateMusicIcon(activity.isMusic);
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putBoolean("musicFlag", activity.isMusic);
		editor.commit();
	}
}
