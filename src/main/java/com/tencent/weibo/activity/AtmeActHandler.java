/*
 * Builds the contact list once loading ends: message 1 binds a ContactAdapter over the activity's
 * friendList to the list view, links the sidebar to that list and installs the item click
 * listener.
 */
package com.tencent.weibo.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.lanvodex.knm.view.ContactAdapter;
import com.lanvodex.knm.view.SideBarView;

final class AtmeActHandler extends Handler {
	final AtmeAct activity;
    
	AtmeActHandler(AtmeAct activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Only 1 is handled. FriendListLoader sends it after the last page and on any error, so
		// the list can show a partial or empty friendList.
		switch(msg.what){
		case 1:
			 ListView contactListView = (ListView) activity.findViewById(R.id.contactList);
	         SideBarView sideBar = (SideBarView) activity.findViewById(R.id.contact_sidebar);
	         LayoutInflater inflater = (LayoutInflater)activity
	                 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	         // The adapter is created only here, after loading stops, so it wraps whatever Friend
	         // objects were appended by then.
	         activity.adapter = new ContactAdapter(inflater, activity.friendList, activity);
	         contactListView.setAdapter(activity.adapter);
	         sideBar.setListView(contactListView);
	         contactListView.setOnItemClickListener(new AtmeItemClickListener(this));
	         break;
		}
	}
}
