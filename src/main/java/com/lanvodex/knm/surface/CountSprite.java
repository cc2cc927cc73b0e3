package com.lanvodex.knm.surface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Holds a surprise item's code and draws its icon at (x, y), sized by ScreenScale from the
 * bitmap's pixel size.
 */
public final class CountSprite {
	private Bitmap bitmap;
	Rect dstRect;	
	private Rect srcRect;
	public int value;
	
	final SurpriseBar owner;
	
	public CountSprite(SurpriseBar bar, Bitmap icon, int x, int y, int code) {
		this.owner = bar;
		
		bitmap = icon;
		value = code;
		
		srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());		
		
		dstRect = new Rect(
				x,
				y,
				x + ScreenScale.scaleWidth(bitmap.getWidth()),
				y + ScreenScale.scaleHeight(bitmap.getHeight())
				);
	}
	
	public void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
	}

}
