/*
 * Shows a contact list for picking a friend to mention: onCreate reads the "oauth" extra, starts
 * an empty friendList and loads friends from position "0" on a background FriendListLoader, which
 * appends to friendList and signals handler when done.
 */
package com.tencent.weibo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.lanvodex.knm.view.ContactAdapter;

import java.util.ArrayList;
import java.util.List;

public class AtmeAct extends Activity{

	ContactAdapter adapter;
    List friendList;
	com.tencent.weibo.f.a_2 oauth;
    Handler handler;
	
	public AtmeAct(){
		handler = new AtmeActHandler(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atme);
		
		oauth = (com.tencent.weibo.f.a_2) getIntent().getSerializableExtra("oauth");
		friendList = new ArrayList();
		final String nextPos = "0";
		loadFriends(nextPos);
	}
	
	/**
	 * Each call starts a new thread; FriendListLoader calls this again for each following page, so
	 * pages load one after another.
	 */
	public final void loadFriends(String nextPos){
		FriendListLoader loader = new FriendListLoader(this, nextPos);
		loader.start();
	}

}
