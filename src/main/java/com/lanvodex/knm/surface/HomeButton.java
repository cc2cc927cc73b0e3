package com.lanvodex.knm.surface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.gfan.sdk.statitistics.GFAgent;
import com.lanvodex.knm.activity.MainAct;

/**
 * Invisible hit area over the home icon. draw is empty because GamePanel paints the icon.
 */
final class HomeButton extends UiElement {
	final GamePanel panel;

	HomeButton(GamePanel panel, int i, int j, int k, int l) {
		super(i, j, k, l);
		this.panel = panel;
	}

	@Override
	public final void draw(Canvas canvas, Paint paint) {
	}

	@Override
	public final void onTouch(MotionEvent motionevent) {
		int i = (int) motionevent.getX();
		int j = (int) motionevent.getY();
		if (motionevent.getAction() == 0) {
			if (i + j > panel.homeDstRect.left)
				enabled = true;
		} else if (motionevent.getAction() == 2) { // MotionEvent.ACTION_MOVE
			if (i < panel.homeDstRect.left || i > panel.homeDstRect.right
					|| j < panel.homeDstRect.top
					|| j > panel.homeDstRect.bottom || i + j < panel.homeDstRect.left)
				enabled = false;
		} else if (motionevent.getAction() == 1) { // MotionEvent.ACTION_UP
			// Releasing while armed leaves the game. An open popup is closed and the next question
			// is loaded first. The cast assumes the context is an Activity.
			if (i + j > panel.homeDstRect.left && enabled) {
				if (panel.getPopup().updated) {
					panel.getPopup().updated = false;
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
