/*
 * Each click flips SettingAct's sound flag and logs it with the new value appended to the event
 * label. It then swaps the button image and commits the flag under "soundFlag".
 */
package com.lanvodex.knm.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.gfan.sdk.statitistics.GFAgent;

final class SoundToggleListener implements View.OnClickListener
{
	final SettingAct activity;
	
	SoundToggleListener(SettingAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.isSound = !activity.isSound;
		GFAgent.onEvent(activity, "\u8bbe\u7f6e,\u97f3\u6548" + activity.isSound);
		activity.updateSoundIcon(activity.isSound);
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putBoolean("soundFlag", activity.isSound);
		editor.commit();

	}
}
