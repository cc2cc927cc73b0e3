/*
 * Two-state image button used on the share overlay. It draws its normal bitmap, or its pressed
 * bitmap while held, into destination rectangles sized through ScreenScale. A press begins on
 * ACTION_DOWN and is cancelled by a move outside normalRect. The listener fires on ACTION_UP only
 * if the release is inside normalRect and the press was not cancelled. moveTo repositions both
 * rectangles from the current bitmaps.
 */
package com.lanvodex.knm.surface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

final class TouchButton
{
	final ShareOverlay	overlay;
	private Bitmap			normalBitmap;
	private Bitmap			pressedBitmap;
	public Rect			normalSrc;
	public Rect			normalRect;
	public Rect			pressedSrc;
	public Rect			pressedRect;
	private ActionListener	listener;
	private boolean			pressed;
	private int				posX;
	private int				posY;

	public TouchButton(ShareOverlay overlay, int posX, int posY, Bitmap normalBitmap, Bitmap pressedBitmap, ActionListener listener)
	{
		super();
		this.overlay = overlay;
		pressed = false;
		this.posX = posX;
		this.posY = posY;
		this.normalBitmap = normalBitmap;
		this.pressedBitmap = pressedBitmap;
		this.listener = listener;
		// Source rectangles cover the whole bitmaps. Destination rectangles start at the given
		// position and take the scaled bitmap size.
		normalSrc = new Rect(0, 0, this.normalBitmap.getWidth(), this.normalBitmap.getHeight());
		normalRect = new Rect(this.posX, this.posY, posX + ScreenScale.scaleWidth(this.normalBitmap.getWidth()), posY
				+ ScreenScale.scaleHeight(this.normalBitmap.getHeight()));
		pressedSrc = new Rect(0, 0, this.pressedBitmap.getWidth(), this.pressedBitmap.getHeight());
		pressedRect = new Rect(this.posX, this.posY, posX + ScreenScale.scaleWidth(this.pressedBitmap.getWidth()), posY
				+ ScreenScale.scaleHeight(this.pressedBitmap.getHeight()));
	}

	public void moveTo(int x, int y)
	{
		normalRect.set(x, y, x + ScreenScale.scaleWidth(normalBitmap.getWidth()), y + ScreenScale.scaleHeight(normalBitmap.getHeight()));
		pressedRect.set(x, y, x + ScreenScale.scaleWidth(pressedBitmap.getWidth()), y + ScreenScale.scaleHeight(pressedBitmap.getHeight()));
	}

	/**
	 * Only the bitmaps change here. The rectangles keep sizes from the previous bitmaps; moveTo
	 * recomputes the destination rectangles but never normalSrc or pressedSrc.
	 */
	public void setBitmaps(Bitmap up, Bitmap down)
	{
		this.normalBitmap = up;
		this.pressedBitmap = down;
	}

	public void draw(Canvas canvas, Paint brush)
	{
		if (!pressed)
		{
			canvas.drawBitmap(normalBitmap, normalSrc, normalRect, brush);
		}
		else
		{
			canvas.drawBitmap(pressedBitmap, pressedSrc, pressedRect, brush);
		}
	}

	public void onTouch(MotionEvent event)
	{
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// ACTION_DOWN sets pressed without a bounds check, so only events already routed to
			// this button should reach it.
			pressed = true;
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			if (x < normalRect.left || x > normalRect.right || y < normalRect.top || y > normalRect.bottom)
			{
				pressed = false;
			}
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// Both states are hit-tested against normalRect. The move test counts edges as inside,
			// but this test excludes them, so a release exactly on an edge does not fire.
			if (x > normalRect.left && x < normalRect.right && y > normalRect.top && y < normalRect.bottom && pressed)
			{
				if (listener != null)
				{
					listener.onTriggered();
				}
			}
			pressed = false;
		}
	}
}
