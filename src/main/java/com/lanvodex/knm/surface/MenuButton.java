/*
 * Implements a two-state image button drawn on a MenuPanel's canvas. The constructor precomputes
 * source and scaled destination rectangles for both bitmaps. draw picks the pair that matches the
 * pressed flag. onTouchEvent turns a DOWN…UP sequence that stays inside the normal rectangle into
 * one call of the listener's onTriggered. The caller decides which events reach the button, since
 * a DOWN anywhere presses it.
 */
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
	/**
	 * Read on every touch as the left and top edges. Right and bottom come from normalDstRect, so
	 * changing x or y after construction does not move the rectangles.
	 */
	public int x;
	public int y;
	private Bitmap normalBitmap;
	private Bitmap pressedBitmap;
	public Rect normalSrcRect;
	public Rect normalDstRect;
	public Rect pressedSrcRect;
	public Rect pressedDstRect;
	private boolean pressed;
	/**
	 * May be null; the button then still shows pressed and released states but triggers nothing.
	 */
	private ActionListener listener;
	final MenuPanel owner;
	private Typeface typeface;

	public MenuButton(MenuPanel panel, int x, int y, Bitmap normalBitmap, Bitmap pressedBitmap,
			ActionListener listener) {
		super();
		this.owner = panel;
		this.pressed = false;
		this.x = x;
		this.y = y;
		this.normalBitmap = normalBitmap;
		this.pressedBitmap = pressedBitmap;
		this.listener = listener;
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
		// Built once here and only handed to the Paint in draw, not used for any text the button
		// draws itself.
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

	public final void onTouchEvent(MotionEvent event) {
		int touchX = (int) event.getX();
		int touchY = (int) event.getY();
		// Hit tests use only the normal image's rectangle, even while pressed.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			this.pressed = true;
		else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Dragging outside the bounds cancels the press. Moving back inside does not restore
			// it.
			if (touchX < this.x || touchX > this.normalDstRect.right || touchY < this.y
					|| touchY > this.normalDstRect.bottom)
				this.pressed = false;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// The comparisons are strict, so a release exactly on an edge does not fire. pressed
			// is cleared on every up, whether or not the listener fired.
			if (touchX > this.x && touchX < this.normalDstRect.right && touchY > this.y
					&& touchY < this.normalDstRect.bottom && this.pressed
					&& this.listener != null)
				this.listener.onTriggered();
			// Clearing on every UP means a later MOVE cannot re-arm the button without a fresh
			// DOWN.
			this.pressed = false;
		}
	}
}
