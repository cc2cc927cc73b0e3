/*
 * One on-screen key of KeyboardView, drawn from the keyboard's shared up and down bitmaps and text
 * paint. The keyboard forwards a touch sequence to a single key. The key tracks its pressed state
 * across down, move and up, and on a valid release sends its label to the answer board and plays
 * the key sound.
 */
package com.lanvodex.knm.surface;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * 键盘按钮
 * 
 */
public final class KeyButton {
	
	
	final KeyboardView keyboard;
	public Rect upSrc; // 按键图片向上的源位置和大小
	public Rect upDst; // 按键图片向上的实际位置和大小
	public Rect downSrc; // 图片向下源位置和大小
	public Rect downDst;
	private boolean pressed; // 标记是否被按下
	public int x;
	public int y;
	public String label; // text on key
	private float textX, textY;

	/**
	 * 构造函数
	 * @param keyboard
	 * @param left
	 * @param top
	 * @param label
	 */
	public KeyButton(final KeyboardView keyboard, int left, int top, char label){
		this.keyboard = keyboard;
		pressed = false;
		this.x = left;
		this.y = top;
		this.label = label + "";
		upSrc = new Rect(0, 0, keyboard.keyUpBitmap.getWidth(), keyboard.keyUpBitmap.getHeight());
		// Scaled bitmap size is enlarged by 6/5 after scaling, with integer division: a scaled
		// width of 40 gives 48.
		upDst = new Rect(this.x, this.y, this.x + ScreenScale.scaleWidth(keyboard.keyUpBitmap.getWidth()) * 6 / 5, this.y + ScreenScale.scaleHeight(keyboard.keyUpBitmap.getHeight()) * 6 / 5); // 决定位置 
		downSrc = new Rect(0, 0, keyboard.keyDownBitmap.getWidth(), keyboard.keyDownBitmap.getHeight());
		downDst = new Rect(this.x, this.y, this.x + ScreenScale.scaleWidth(keyboard.keyDownBitmap.getWidth()) * 6 / 5, this.y + ScreenScale.scaleHeight(keyboard.keyDownBitmap.getHeight()) * 6 / 5);
		textX = upDst.exactCenterX() -5;
		textY = upDst.exactCenterY() +5;
	}

	/**
	 * 绘制单个键图片和文字
	 * @param canvas
	 * @param paint
	 */
	public final void draw(Canvas canvas, Paint paint) {
		if (!pressed){ // 没有被按下
			canvas.drawBitmap(keyboard.keyUpBitmap, upSrc, upDst, paint);
		} else {
			canvas.drawBitmap(keyboard.keyDownBitmap, downSrc, downDst, paint);
		}
		canvas.drawText(label, textX, textY, keyboard.paint);
	}
	
	/**
	 * 按键按下，弹起
	 * @param event
	 */
	public final void onTouch(MotionEvent event) {
		int eventX = (int)event.getX();
		int eventY = (int)event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN){
		pressed = true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE){
			// Sliding past the up rectangle's edges cancels the press for good; moving back inside
			// does not press the key again.
			if (eventX < x || eventX > upDst.right || eventY < y || eventY > upDst.bottom){
				pressed = false;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP){
			// A release counts only strictly inside the bounds and while still pressed; pressed is
			// cleared on every release.
			if (eventX > x && eventX < upDst.right && eventY > y && eventY < upDst.bottom && pressed){
				keyboard.game.getAnswerBoard().inputLetter(label);
				// 音效 
				keyboard.game.getSoundManager().playSound((String) keyboard.game.soundPaths.get("key"));
			}
			pressed = false;
		}
	}
}
