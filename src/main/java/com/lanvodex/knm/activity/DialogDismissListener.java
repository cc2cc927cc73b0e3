/*
 * Dialog button listener that closes the dialog it belongs to, whichever button was clicked, and
 * does nothing else.
 */
package com.lanvodex.knm.activity;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener
{
	final Kaonimei activity;
	
	DialogDismissListener(Kaonimei activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
