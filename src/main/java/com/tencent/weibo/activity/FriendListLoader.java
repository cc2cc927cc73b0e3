/*
 * Fetches one page of friends off the main thread, parses the reply's data.info array into Friend
 * objects appended to AtmeAct.friendList, then either asks the activity to load the next page or
 * signals its handler to build the list.
 */
package com.tencent.weibo.activity;

import com.weibo.sdk.android.activity.Friend;

import org.json.JSONArray;
import org.json.JSONObject;

final class FriendListLoader extends Thread {
	final AtmeAct activity;
	final String startPos;
	
	FriendListLoader(AtmeAct activity,String nextPos){
		this.activity = activity;
		startPos = nextPos;
	}
	
	@Override
	public final void run(){
        com.tencent.weibo.a.b_2 weibo = new com.tencent.weibo.a.b_2("2.a");
		try {
            // Each page passes the stored oauth object and the start position taken from the
            // previous reply; the other arguments are the same on every page.
            String data = weibo.a(activity.oauth, "json", "30", startPos, "0");
            JSONObject json = new JSONObject(data);
            JSONObject subJson = json.getJSONObject("data");
            JSONArray array = subJson.getJSONArray("info");
            for(int i=0; i<array.length(); i++){
                JSONObject object = array.getJSONObject(i);
                // Null entries in the info array are skipped rather than added.
                if(object != null){
                    Friend f = new Friend();
                    f.setName(object.getString("nick"));                                        
                    // The avatar URL is the "head" value with "/50" appended, e.g. a head of h
                    // gives h/50.
                    f.profileImageUrl = object.getString("head")+"/50";
                    activity.friendList.add(f);
                }

            }
            String nextPos = subJson.getString("nextstartpos");
            //hasnext 为 1 时结束加载，否则继续加载下一页
            String hasNext = subJson.getString("hasnext");
            // Each next page runs on a fresh thread started from this one, so pages append in
            // sequence and message 1 is sent once, after the last page.
            if("1".equals(hasNext)){
            	activity.handler.sendEmptyMessage(1);
            } else {
            	activity.loadFriends(nextPos);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing key, stops paging and still sends 1, so the list
            // shows whatever was loaded so far.
            activity.handler.sendEmptyMessage(1);
        }
	}
}
