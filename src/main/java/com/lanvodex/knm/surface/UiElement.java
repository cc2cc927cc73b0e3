/*
 * Abstract base for screen parts that draw with a shared Canvas and Paint and receive touch
 * events, carrying a position, a size and an enabled flag that starts false.
 */
package com.lanvodex.knm.surface;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public abstract class UiElement {
	public abstract void draw(Canvas canvas, Paint paint);
	public abstract void onTouch(MotionEvent event);
	
	public int x;
	public int y;
	public int width;
	public int height;
	
	public boolean enabled = false;

	public UiElement() {}
	
	public UiElement(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
