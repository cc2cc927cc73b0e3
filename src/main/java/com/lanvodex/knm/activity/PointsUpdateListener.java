/*
 * Callback for the points query made in MainAct.onResume. A nonzero total is passed to
 * AppBase.awardPoints with true; a zero total or a failure does nothing.
 */
package com.lanvodex.knm.activity;

import cn.waps.UpdatePointsNotifier;

import com.lanvodex.knm.app.AppBase;

final class PointsUpdateListener implements UpdatePointsNotifier
{
	final MainAct activity;
	
	PointsUpdateListener(MainAct activity) {
		this.activity = activity;
	}

	@Override
	public final void getUpdatePoints(String currencyName, int pointTotal) {
		if (pointTotal != 0)
		{
			((AppBase) activity.getApplicationContext())
					.awardPoints(pointTotal, true);
		}
	}

	@Override
	public final void getUpdatePointsFailed(String error)
	{
	}
}
