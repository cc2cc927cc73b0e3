/*
 * Negative button of the delete-image dialog; it only dismisses the dialog, leaving the image and
 * imagePath as they were.
 */
package com.tencent.weibo.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final UpdateWb activity;
	
	CancelDialogListener(UpdateWb activity){
		this.activity = activity;
	}
    
	@Override
	public final void onClick(DialogInterface dialog, int which){
		dialog.dismiss();		
	}
}
