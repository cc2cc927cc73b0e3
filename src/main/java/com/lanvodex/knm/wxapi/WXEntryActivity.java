/*
 * Forwards straight to the UpdateWb screen. It builds an intent with an "oauth" extra and a "src"
 * extra chosen from this activity's own "type" extra, starts it, and finishes itself so it does
 * not stay in the back stack.
 */
package com.lanvodex.knm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.weibo.activity.UpdateWb;

/**
 * Entry of the shop and the help share: hands on to the Tencent Weibo compose screen with the
 * signed-in session, "src" "weibo" for type "shop" (a post that earns yuanbao) and "help" for
 * type "help" (the help text with the screenshot).
 */
public class WXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, UpdateWb.class);
		intent.putExtra("oauth", new com.tencent.weibo.f.a_2());
		// Any type other than "shop", including a missing one, gives "help".
		intent.putExtra("src", "shop".equals(getIntent().getStringExtra("type")) ? "weibo" : "help");
		startActivity(intent);
		finish();
	}
}
