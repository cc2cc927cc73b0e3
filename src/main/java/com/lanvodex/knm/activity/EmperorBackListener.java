/*
 * Click listener that closes the EmperorAct it was built with, whichever view was clicked.
 */
package com.lanvodex.knm.activity;

import android.view.View;

final class EmperorBackListener implements View.OnClickListener
{
	final EmperorAct activity;
	
	EmperorBackListener(EmperorAct activity) {
		this.activity = activity;
	}



	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}
}
