/*
 * Returns the tapped friend's name to the caller: the name goes into the "username" extra and the
 * activity finishes with RESULT_OK, which UpdateWb reads under request code 1.
 */
package com.tencent.weibo.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.weibo.sdk.android.activity.Friend;

final class AtmeItemClickListener implements AdapterView.OnItemClickListener {
	final AtmeActHandler handler;
	
	  AtmeItemClickListener(AtmeActHandler handler){
		this.handler = handler;
	   }
   
      @Override
      public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
    	  Intent intent = new Intent();
          // The row position is used directly as an index into friendList, so adapter rows must
          // keep friendList's order.
          intent.putExtra("username", ((Friend) handler.activity.friendList.get(position)).name);
          Log.i("name", ((Friend) handler.activity.friendList.get(position)).name);
          handler.activity.setResult(Activity.RESULT_OK, intent);
          handler.activity.finish();
      }
  }
