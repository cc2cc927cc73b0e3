/*
 * Plays a short two-frame animation of the character, optionally with a text balloon. The owning
 * CharacterView calls draw once per frame, and the bubble counts those calls and clears the
 * owner's bubble field itself when time runs out.
 */
package com.lanvodex.knm.surface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 气泡框
 *
 */
final class Bubble {
	final CharacterView owner; // 视图 
	private Bitmap frameA; // 动画帧 
	private Bitmap frameB; // 动画帧
	private String text; // 文本
	private int duration; // 总时长
	private int elapsed; // 已用时
	
	public Bubble(CharacterView owner, Bitmap frame1, Bitmap frame2, String text) { // 气泡中的文本内容 
		this.owner = owner;
		duration = 66;
		elapsed = 0;
		this.frameA = frame1;
		this.frameB = frame2;
		this.text = text;
	}

	/**
	 * 绘制气泡
	 * @param canvas
	 * @param paint
	 */
	public final void draw(Canvas canvas, Paint paint) {
		elapsed++;
		// Calls 1 to 66 keep the bubble, which is two full 33-tick cycles; on call 67 the owner
		// drops it, yet this call still draws.
		if (elapsed > duration) owner.bubble = null;
		// Counts 1–15 show frameA, 16–32 show frameB, and 33 wraps back to frameA.
		if (elapsed % 33 < 16) { // 动画
			canvas.drawBitmap(frameA, owner.waitSrc, owner.characterRect, paint);
		} else {
			canvas.drawBitmap(frameB, owner.waitSrc, owner.characterRect, paint);
		}
		if (text != null){
			canvas.drawBitmap(owner.jinglingBitmap, owner.jinglingSrc, owner.bubbleRect, paint);
			canvas.drawText(text, owner.bubbleRect.left + 5, owner.bubbleRect.exactCenterY(), owner.paint);
		}
	}

}
