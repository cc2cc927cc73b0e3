package com.lanvodex.knm.surface;

import android.content.Intent;
import android.os.Bundle;

import com.gfan.sdk.statitistics.GFAgent;
import com.lanvodex.knm.activity.Kaonimei;
import com.lanvodex.knm.wxapi.WXEntryActivity;

/**
 * Opens the shop from the menu. The render loop is paused first, so the game stops drawing while
 * the other activity is in front, and resumes when it comes back.
 */
final class ShopListener implements ActionListener {
	final MenuPanel owner;

	ShopListener(MenuPanel panel) {
		this.owner = panel;
	}

	@Override
	public final void onTriggered() {
		((Kaonimei) this.owner.context).getRenderThread().pause();
		GFAgent.onEvent(this.owner.context, "游戏,元宝");
		Intent intent = new Intent(this.owner.context, WXEntryActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("type", "shop");
		intent.putExtras(bundle);
		this.owner.context.startActivity(intent);
	}
}
