/*
 * Draws one answer slot of an AnswerBoard and handles its touches. The constructor sizes an up and
 * a down rectangle from the board's answerUpBitmap and answerDownBitmap through ScreenScale. draw
 * paints the image for the current pressed state with the label on top. onTouch runs a press and
 * release cycle; a completed tap empties the label, points the board's cursor at this tile's index
 * and plays the engine's "key" sound. The board's bitmaps must exist before any tile is built,
 * because the constructor reads their sizes.
 */
package com.lanvodex.knm.surface;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

public final class AnswerTile {
	private boolean pressed;
	private float textX;
	private float textY;

	/**
	 * Source rectangles cover the whole bitmap. Bounds are the same size scaled by ScreenScale and
	 * anchored at (left, top).
	 */
	public Rect normalSrc;
	public Rect normalBounds;
	public Rect pressedSrc;
	public Rect pressedBounds;
	/**
	 * top and left are copied from the constructor and used as the hit test's top and left edges.
	 * Changing them later does not move the rectangles or the text.
	 */
	public int top;
	public int left;
	public String label;
	public int index;
	
	final AnswerBoard owner;
	
	public AnswerTile(AnswerBoard board, int startLeft, int top, int index) {
		owner = board;
		
		pressed = false;
		
		left = startLeft;
		this.top = top;
		this.index = index;
		
		// Starts empty, so a new tile draws only its background until the board sets a label.
		label = "";
		
		normalSrc = new Rect(
				0, 0,
				owner.answerUpBitmap.getWidth(),
				owner.answerUpBitmap.getHeight());
		
		normalBounds = new Rect(
				startLeft,
				this.top,
				startLeft + ScreenScale.scaleWidth(owner.answerUpBitmap.getWidth()),
				this.top + ScreenScale.scaleHeight(owner.answerUpBitmap.getHeight()));
		
		pressedSrc = new Rect(
				0, 0,
				owner.answerDownBitmap.getWidth(),
				owner.answerDownBitmap.getHeight());
		
		pressedBounds = new Rect(
				startLeft,
				this.top,
				startLeft + ScreenScale.scaleWidth(owner.answerDownBitmap.getWidth()),
				this.top + ScreenScale.scaleHeight(owner.answerDownBitmap.getHeight()));
		
		// Text starts 8 scaled pixels left of the button center and 5 below it.
		textX = normalBounds.exactCenterX() - ScreenScale.scaleWidth(8);
		textY = normalBounds.exactCenterY() + ScreenScale.scaleHeight(5);
	}
	
	public void draw(Canvas canvas, Paint paint) {
		if(!pressed) {
			canvas.drawBitmap(owner.answerUpBitmap, normalSrc, normalBounds, paint);
		} else {
			canvas.drawBitmap(owner.answerDownBitmap, pressedSrc, pressedBounds, paint);
		}
		
		// The text uses the caller's Paint as it stands, so colour, size and typeface are whatever
		// the last user of that Paint left on it.
		canvas.drawText(label, textX, textY, paint);
	}
	
	/**
	 * 터치 이벤트 처리
	 */
	public void onTouch(MotionEvent event) {
		int touchX = (int)event.getX();
		int touchY = (int)event.getY();
		
		// Any DOWN presses the button, so the caller must route only events that hit it.
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			pressed = true;
		} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
			// Leaving the bounds cancels the press, and moving back does not restore it. Hit tests
			// use normalBounds in both states.
			if(touchX < left || touchX > normalBounds.right ||
				touchY < top || touchY > normalBounds.bottom) {
				pressed = false;
			}
		} else if(event.getAction() == MotionEvent.ACTION_UP) {
			// Edges are excluded. A release inside while still pressed clears the label, moves the
			// board cursor here and plays the key sound.
			if(touchX > left && touchX < normalBounds.right &&
					touchY > top && touchY < normalBounds.bottom) {
				if(pressed) {
					label = "";
					// The board learns which slot was tapped only through this field; the label
					// was cleared just before.
					owner.cursor = index;
					owner.engine.getSoundManager().playSound((String)owner.engine.soundPaths.get("key"));
				}
			}
			
			pressed = false;
		}
	}

}
