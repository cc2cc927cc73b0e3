/*
 * Animates a "-cost" label drifting upward from an opened cell, one step per panel draw, in the
 * panel's cost color.
 */
package com.lanvodex.knm.surface;

import android.graphics.Canvas;
import android.graphics.Paint;

final class FloatingCostText {
	final CellGridPanel panel;
		
	private float startX;
	
	private float startY;
	
	private float endX;
	
	private float endY;
	
	private int duration;
	
	private int elapsed;
	
	private GridCell cell;
	
	public FloatingCostText(CellGridPanel panel, GridCell opened) {
		this.panel = panel;		
		
		startX = opened.left + ScreenScale.scaleHeight(30);
		startY = opened.top;
		endX = startX;
		endY = opened.top - ScreenScale.scaleHeight(30);
		
		duration = 17;
		
		elapsed = 0;
		
		cell = opened;
	}
	
	public void draw(Canvas canvas, Paint paint) {
		// Over 17 draws the text rises 30 scaled units; at elapsed 17, y = startY - 30·17/17 =
		// endY. On the 18th call it draws nothing and queues itself for removal.
		++elapsed;
		if(elapsed > duration) {
			panel.expiredTexts.add(this);
		} else {
		
		float x = startX;
		float y = startY;
		
		if(startX != endX) {
			x = x + (endX - startX) * elapsed / duration;
		}
		
		if(startY != endY) {
			y = y + (endY - startY) * elapsed / duration;
		}
		
		canvas.drawText("-" + cell.cost, x, y, paint);				
		}
	}
}
