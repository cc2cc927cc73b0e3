/*
 * Plays the reveal of a surprise found in a cell. The reveal image grows while moving from the
 * cell's center to the screen center, then two frame images alternate there until frame 100, when
 * it clears the bar's effect. The effect itself happens up front: the constructor calls the
 * listener and records the item with the bar before any frame is drawn.
 */
package com.lanvodex.knm.surface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class ItemRevealAnimation {
	Bitmap revealBitmap;
	Bitmap frameOne;
	Bitmap frameTwo;
	public Rect srcRect;
	public Rect dstRect;
	int scaledWidth;
	int scaledHeight;
	
	float startX;
	float startY;
	
	int frameCount;
	int totalFrames;
	private CellActionListener listener;
	private GridCell cell;
	
	final SurpriseBar owner;	
	
	public ItemRevealAnimation(
			SurpriseBar bar,
			Bitmap revealBitmap,
			Bitmap frame1, Bitmap frame2,
			GridCell openCell, CellActionListener listener)
	{
		this.owner = bar;
		this.revealBitmap = revealBitmap;
		this.frameOne = frame1;
		this.frameTwo = frame2;
		this.listener = listener;
		
		startX = openCell.openedBounds.exactCenterX();
		startY = openCell.openedBounds.exactCenterY();
		
		frameCount = 0;
		totalFrames = 100;
		
		cell = openCell;
		
		srcRect = new Rect(0, 0, revealBitmap.getWidth(), revealBitmap.getHeight());
		dstRect = new Rect();
		scaledWidth = ScreenScale.scaleWidth(revealBitmap.getWidth());
		scaledHeight = ScreenScale.scaleHeight(revealBitmap.getHeight());
		
		listener.onCellOpened(openCell);
		bar.addItem(openCell.surpriseId.intValue());
	}
	
	/**
	 * 처음 32 프레임 동안 셀 위치에서 화면 중앙으로 커지며 이동하고,
	 * 그 뒤에는 화면 중앙에서 두 이미지를 번갈아 깜빡인다.
	 */
	void draw(Canvas canvas, Paint paint) {
		frameCount++;
		// Past frame 100 the bar's effect is cleared, yet this frame still draws.
		if(frameCount > totalFrames) {
			owner.effect = null;
		}
		
		if(frameCount < 33) {
			// Progress runs from 1/33 to 32/33; at frame 16 it is about 0.48, so the image is near
			// half size and about halfway to the screen center.
			float progress = (float)frameCount / 33.0F;
			float centerX = startX + (GamePanel.screenWidth / 2 - startX) * progress;
			float centerY = startY + (GamePanel.screenHeight / 2 - startY) * progress;
			dstRect.left = (int)(centerX - scaledWidth / 2 * progress);
			dstRect.top = (int)(centerY - scaledHeight / 2 * progress);
			dstRect.right = (int)(centerX + scaledWidth / 2 * progress);
			dstRect.bottom = (int)(progress * (scaledHeight / 2) + centerY);
			canvas.drawBitmap(revealBitmap, srcRect, dstRect, paint);
		} else {
			dstRect.left = GamePanel.screenWidth / 2 - scaledWidth / 2;
			dstRect.top = GamePanel.screenHeight / 2 - scaledHeight / 2;
			dstRect.right = GamePanel.screenWidth / 2 + scaledWidth / 2;
			dstRect.bottom = GamePanel.screenHeight / 2 + scaledHeight / 2;
			// Images switch every three draws: remainders 0 to 2 show frameOne, 3 to 5 frameTwo,
			// both sampled through the reveal bitmap's source rectangle.
			if(frameCount % 6 < 3) {
				canvas.drawBitmap(frameOne, srcRect, dstRect, paint);
			} else {
				canvas.drawBitmap(frameTwo, srcRect, dstRect, paint);
			}
		}
	}
}
