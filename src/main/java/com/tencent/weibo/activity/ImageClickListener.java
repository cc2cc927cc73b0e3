/*
 * Toggles the share image between delete and choose: if the image view shows anything other than
 * default_img, compared by constant state, it asks to delete it; otherwise it opens a chooser for
 * any image type.
 */
package com.tencent.weibo.activity;

import android.content.Intent;
import android.view.View;

final class ImageClickListener implements View.OnClickListener {
	final UpdateWb activity;

	ImageClickListener(UpdateWb activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.imageView.getDrawable().getConstantState() != activity.getResources().getDrawable(R.drawable.default_img).getConstantState()) {
			activity.showDeleteDialog(activity, activity.imageView);

		} else {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			Intent temp = Intent.createChooser(intent, "选择图片");
			// Request code 3 is the case UpdateWb.onActivityResult handles to turn the picked item
			// into a file path.
			activity.startActivityForResult(temp, 3);
		}
	}
}
