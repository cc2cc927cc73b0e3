/*
 * Positive button of the delete-image dialog: removes the attached image.
 */
package com.tencent.weibo.activity;

import android.content.DialogInterface;
import android.widget.ImageView;

final class DeleteImageListener implements DialogInterface.OnClickListener {
	final UpdateWb activity;
	final ImageView imageView;
		
	DeleteImageListener(UpdateWb activity, ImageView imageView){
        this.activity = activity;
        this.imageView = imageView;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which){ 
        dialog.dismiss();
        // An empty imagePath makes PublishThread post text only, and the default_img drawable
        // makes PublishClickListener send no path and ImageClickListener open the picker on the
        // next tap.
        activity.imagePath = "";
        imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.default_img));		
	}
}
