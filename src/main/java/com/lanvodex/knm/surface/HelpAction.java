/*
 * Menu action that pauses the render thread, logs a GFAgent event, calls
 * panel.engine.shareScreenshot and then opens WXEntryActivity with a "type" extra of "help". The
 * panel's context must be a Kaonimei for the cast to succeed.
 */
package com.lanvodex.knm.surface;

import android.content.Intent;
import android.os.Bundle;

import com.gfan.sdk.statitistics.GFAgent;
import com.lanvodex.knm.activity.Kaonimei;
import com.lanvodex.knm.wxapi.WXEntryActivity;

final class HelpAction implements ActionListener
{
	final MenuPanel	panel;

	HelpAction(MenuPanel menuPanel)
	{
		panel = menuPanel;
	}

	@Override
	public void onTriggered()
	{
		((Kaonimei) panel.context).getRenderThread().pause();
		GFAgent.onEvent(panel.context, "游戏,帮助");
		Intent showContent = new Intent(panel.context, WXEntryActivity.class);
		Bundle extras = new Bundle();
		extras.putString("type", "help");
		showContent.putExtras(extras);
		panel.engine.shareScreenshot();
		panel.context.startActivity(showContent);
	}
}
