/*
 * Posts the text, with or without an image, on a background thread and reports to UpdateWb's
 * handler with message 1 for success or 2 for failure.
 */
package com.tencent.weibo.activity;

import org.json.JSONObject;

final class PublishThread extends Thread {
	final UpdateWb activity;
	final String imagePath;
	final String text;
	
	PublishThread(UpdateWb activity, String imagePath, String text){
		this.activity = activity;
		this.imagePath = imagePath;
		this.text = text;
	}
	
	@Override
	public final void run(){
		com.tencent.weibo.a.d weiboPublish = new com.tencent.weibo.a.d("2.a");
        try {
        	String data = "";
			// An empty imagePath selects the text-only call; any other value goes to the call with
			// one extra argument carrying the file path.
			if ("".equals(imagePath)) {
				data = weiboPublish.a(
                        activity.oauth,
                        "json",
                        text,
                        "127.0.0.1",
                        "",
                        "",
                        "");				
			} else {
				data =  weiboPublish.a(
                        activity.oauth,
                        "json",
                        text,
                        "127.0.0.1",
                        "",
                        "",
                        imagePath,
                        "");			
			}
	        JSONObject json = new JSONObject(data);
	        JSONObject result = json.getJSONObject("data");
	        // A reply without a "data" object makes getJSONObject throw, which lands in the catch
	        // and sends 2, so success means the reply parsed and held a data object.
	        if(result == null){
                activity.handler.sendEmptyMessage(2);
	        } else {
                activity.handler.sendEmptyMessage(1);
	        }
       } catch (Exception e) {
           e.printStackTrace();
           // Network, parse and missing-key errors all report 2, after which PublishHandler closes
           // the activity.
           activity.handler.sendEmptyMessage(2);
       } 
		
	}
}
