/*
 * Invisible tap target over the home icon that GamePanel draws; on a release inside it, it leaves
 * the game for MainAct and finishes the current activity.
 */
package com.lanvodex.knm.surface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.gfan.sdk.statitistics.GFAgent;
import com.lanvodex.knm.activity.MainAct;

final class HomeButton extends UiElement {
	final GamePanel panel;

	HomeButton(GamePanel panel, int left, int top, int right, int bottom) {
		super(left, top, right, bottom);
		this.panel = panel;
	}

	@Override
	public final void draw(Canvas canvas, Paint paint) {
	}

	/**
	 * GamePanel routes a gesture here only when ACTION_DOWN lands inside the bounds, so the
	 * coordinate-sum test on down holds for any routed touch. A move outside the rect disarms it.
	 */
	@Override
	public final void onTouch(MotionEvent event) {
		int touchX = (int) event.getX();
		int touchY = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (touchX + touchY > panel.homeDstRect.left)
				enabled = true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (touchX < panel.homeDstRect.left || touchX > panel.homeDstRect.right
					|| touchY < panel.homeDstRect.top
					|| touchY > panel.homeDstRect.bottom || touchX + touchY < panel.homeDstRect.left)
				enabled = false;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// If the share popup is up, it is closed and the next question is loaded before
			// leaving. The context must be an Activity, because it is cast and finished.
			if (touchX + touchY > panel.homeDstRect.left && enabled) {
				if (panel.getPopup().showing) {
					panel.getPopup().showing = false;
					panel.nextQuestion();
				}
				GFAgent.onEvent(panel.context, "游戏,回家");
				Intent intent = new Intent(panel.context, MainAct.class);
				intent.putExtra("gohome", "showad");
				panel.context.startActivity(intent);
				((Activity) panel.context).finish();
			}
			enabled = false;
		}
	}
}
