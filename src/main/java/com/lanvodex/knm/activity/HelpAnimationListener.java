/*
 * Keeps the help screen's page dots in step with the ViewFlipper: when an animation ends, every
 * dot gets the off bitmap, then the dot at the flipper's displayed child index gets the on bitmap.
 * The Animation argument is never read, so passing null works.
 */
package com.lanvodex.knm.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;

final class HelpAnimationListener implements Animation.AnimationListener
{
	final StartHelpAct activity;
	
	HelpAnimationListener(StartHelpAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		for (int i = 0; i < activity.dots.length; i++) {
			activity.dots[i].setBackgroundDrawable(new BitmapDrawable(activity.getResources(), activity.dotOffBitmap));
		}
		// The displayed child index must be below dots.length; with four pages it runs from 0 to
		// 3.
		activity.dots[activity.flipper.getDisplayedChild()].setBackgroundDrawable(new BitmapDrawable(activity.getResources(), activity.dotOnBitmap));
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
		
	}	
	
	@Override
	public final void onAnimationStart(Animation animation)
	{
		
	}
}
