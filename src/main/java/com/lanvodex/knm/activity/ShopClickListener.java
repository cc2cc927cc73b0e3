package com.lanvodex.knm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvodex.knm.wxapi.WXEntryActivity;

/**
 * Listener for the UserAct's "shop" button.
 */
 final class ShopClickListener implements View.OnClickListener {
	/**
	 * A reference to the UserAct which registered this listener.
	 */
	final UserAct	activity;

	/**
	 * Creates a new shop listener.
	 *
	 * @param activity
	 *            the UserAct which registered this listener.
	 */
	ShopClickListener(UserAct activity) {
		this.activity = activity;
		
	}
	@Override
	public final void onClick(View v) {
		Intent intent=new Intent(activity,WXEntryActivity.class);
		Bundle bundle=new Bundle();
		// WXEntryActivity receives the "shop" type through the extras bundle.
		bundle.putString("type","shop");
		intent.putExtras(bundle);
		activity.startActivity(intent);
		// UserAct finishes right after starting WXEntryActivity, so Back from there does not
		// return to it.
		activity.finish();
	}
}
