/*
 * Broadcast receiver that logs the integer "action" extra of each incoming intent under the tag
 * GexinSdkDemo and does nothing else with it.
 */
package com.lanvodex.knm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class GexinSdkMsgReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Bundle bundle = intent.getExtras();
		Log.d("GexinSdkDemo", "onReceive() action=" + bundle.getInt("action"));
	}
}
