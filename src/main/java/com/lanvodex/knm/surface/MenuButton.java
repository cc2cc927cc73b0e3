package com.lanvodex.knm.surface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

/**
 * Bitmap button anchored at (x, y). The normal and pressed images may differ in size, and each is
 * scaled through ScreenScale.
 */
public final class MenuButton {
	public int x;
	public int y;
	private Bitmap normalBitmap;
	private Bitmap pressedBitmap;
	public Rect normalSrcRect;
	public Rect normalDstRect;
	public Rect pressedSrcRect;
	public Rect pressedDstRect;
	private boolean pressed;
	private ActionListener listener;
	final MenuPanel owner;
	private Typeface typeface;

	public MenuButton(MenuPanel panel, int i, int j, Bitmap bitmap, Bitmap bitmap1,
			ActionListener onclicklistener) {
		super();
		this.owner = panel;
		this.pressed = false;
		this.x = i;
		this.y = j;
		this.normalBitmap = bitmap;
		this.pressedBitmap = bitmap1;
		this.listener = onclicklistener;
		this.normalSrcRect = new Rect(0, 0, this.normalBitmap.getWidth(),
				this.normalBitmap.getHeight());
		this.normalDstRect = new Rect(this.x, this.y, this.x
				+ ScreenScale.scaleWidth(this.normalBitmap.getWidth()), this.y
				+ ScreenScale.scaleHeight(this.normalBitmap.getHeight()));
		this.pressedSrcRect = new Rect(0, 0, this.pressedBitmap.getWidth(),
				this.pressedBitmap.getHeight());
		this.pressedDstRect = new Rect(this.x, this.y, this.x
				+ ScreenScale.scaleWidth(this.pressedBitmap.getWidth()), this.y
				+ ScreenScale.scaleHeight(this.pressedBitmap.getHeight()));
		this.typeface = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
	}

	public final void draw(Canvas canvas, Paint paint) {
		if (!this.pressed)
			canvas.drawBitmap(this.normalBitmap, this.normalSrcRect,
					this.normalDstRect, paint);
		else
			canvas.drawBitmap(this.pressedBitmap, this.pressedSrcRect,
					this.pressedDstRect, paint);
		// These calls draw nothing. They leave the shared Paint red and bold-italic for whatever
		// draws next with it.
		paint.setColor(Color.RED);
		paint.setTypeface(this.typeface);
	}

	public final void onTouchEvent(MotionEvent motionevent) {
		int i = (int) motionevent.getX();
		int j = (int) motionevent.getY();
		// Action codes are MotionEvent's: 0 is down, 2 is move, 1 is up. Hit tests use only the
		// normal image's rectangle, even while pressed.
		if (motionevent.getAction() == 0)
			this.pressed = true;
		else if (motionevent.getAction() == 2) {
			// Dragging outside the bounds cancels the press. Moving back inside does not restore
			// it.
			if (i < this.x || i > this.normalDstRect.right || j < this.y
					|| j > this.normalDstRect.bottom)
				this.pressed = false;
		} else if (motionevent.getAction() == 1) {
			// The comparisons are strict, so a release exactly on an edge does not fire. pressed
			// is cleared on every up, whether or not the listener fired.
			if (i > this.x && i < this.normalDstRect.right && j > this.y
					&& j < this.normalDstRect.bottom && this.pressed
					&& this.listener != null)
				this.listener.onTriggered();
			this.pressed = false;
		}
	}
}
