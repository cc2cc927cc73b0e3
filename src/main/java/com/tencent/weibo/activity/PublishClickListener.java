/*
 * Shows the progress layout and starts publishing the current text.
 */
package com.tencent.weibo.activity;

import android.view.View;

final class PublishClickListener implements View.OnClickListener {
	final UpdateWb activity;

	PublishClickListener(UpdateWb activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			activity.progressLayout.setVisibility(View.VISIBLE);
			// While the image view still shows default_img the path sent is empty, so any leftover
			// imagePath is ignored; otherwise imagePath is sent as is.
			if (activity.imageView.getDrawable().getConstantState() == activity.getResources().getDrawable(R.drawable.default_img).getConstantState()) {
				activity.publish("" + activity.contentEdit.getText(), "");
			} else {
				activity.publish("" + activity.contentEdit.getText(), activity.imagePath);					
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
