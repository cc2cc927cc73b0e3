/*
 * Represents one purchasable cell with a label, a cost and an optional surprise id. It precomputes
 * scaled rectangles for the open, closed and pressed bitmaps its panel holds, and draws the one
 * matching its state. A release inside the cell with enough coins deducts the cost, opens the
 * cell, queues a floating cost text and, for a surprise id, hands a listener to the surprise bar.
 */
package com.lanvodex.knm.surface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.lanvodex.knm.util.DisplayScale;

public final class GridCell {
	/**
	 * Once true, onTouch ignores every event; setOpened lets reload and ResetCellsTask change it.
	 */
	boolean opened;
	/**
	 * Selects the pressed bitmap; set by a press on this cell and cleared on leaving or release.
	 */
	private boolean pressed;
	/** 타일의 문자열 */
	public String label;
	
	/** 타일의 왼쪽 (x 좌표) */
	public int left;
	
	/** 타일의 위쪽 (y 좌표) */
	public int top;
	
	/** 타일이 화면에서 차지할 영역(오픈 상태) */
	public Rect openedBounds;
	
	/** 타일 이미지의 원본 영역(오픈 이미지) */
	public Rect openedSrc;
	
	/** 타일이 화면에서 차지할 영역(닫은 상태) */
	public Rect closedBounds;
	
	/** 타일 이미지의 원본 영역(닫은 이미지) */
	public Rect closedSrc;
	
	/** 타일이 화면에서 차지할 영역(눌러진 상태) */
	public Rect pressedBounds;
	
	/** 타일 이미지의 원본 영역(눌러진 이미지)*/
	public Rect pressedSrc;
	/**
	 * 현재 뜨게 될 이미지
	 */
	private Bitmap currentBitmap;
	private Rect coinSrc;
	private Rect coinBounds;
	
	private String line1;
	private String line2;
	
	/**
	 * 가격
	 */
	public int cost;
	
	private float line1Y;
	private float line2Y;
	private float twoDigitCostX;
	
	/**
	 * 특수 기능
	 */
	public Integer surpriseId;
	
	private float nameY;
	private float costY;
	private float costX;
	
	private float nameX;
	
	/**
	 * 글자 크기
	 */
	private float textSize;
	
	final CellGridPanel panel;
	
	public GridCell(CellGridPanel panel, int left, int top, String label, int cost, Integer surpriseId) {
		this.panel = panel;
		
		pressed = false;
		opened = false;
		this.left = left;
		this.top = top;		
		this.label = label;
		this.cost = cost;
		currentBitmap = panel.closeBitmap;
		this.surpriseId = surpriseId;
		
		openedSrc = new Rect(0, 0, panel.openBitmap.getWidth(), panel.openBitmap.getHeight());
		
		// These opened bounds, 20 wider and 10 taller than the open bitmap before scaling, are the
		// hit area for touches in every state.
		openedBounds =
				new Rect(this.left,
						this.top,
						this.left + ScreenScale.scaleWidth(panel.openBitmap.getWidth() + 20),
						this.top + ScreenScale.scaleHeight(panel.openBitmap.getHeight() + 10));
		
		closedSrc = new Rect(0, 0, panel.closeBitmap.getWidth(), panel.closeBitmap.getHeight());
		
		closedBounds =
				new Rect(
				this.left,
				this.top,
				this.left + ScreenScale.scaleWidth(panel.closeBitmap.getWidth() ),
				this.top + ScreenScale.scaleHeight(panel.closeBitmap.getHeight() + 10));
		
		pressedSrc = new Rect(0, 0, panel.closeDownBitmap.getWidth(), panel.closeDownBitmap.getHeight());
		
		pressedBounds =
				new Rect(
				this.left,
				this.top,
				this.left + ScreenScale.scaleWidth(panel.closeDownBitmap.getWidth() ),
				this.top + ScreenScale.scaleHeight(panel.closeDownBitmap.getHeight() + 10));
		
		coinSrc = new Rect(0, 0, panel.buyIconBitmap.getWidth(), panel.buyIconBitmap.getHeight());
		
		int coinX = openedBounds.right - ScreenScale.scaleWidth(25);
		int coinY = openedBounds.top;
		coinBounds =
			new Rect(
					coinX,
					coinY,
					coinX + ScreenScale.scaleWidth(panel.buyIconBitmap.getWidth() / 2 - 6),
					coinY + ScreenScale.scaleHeight(panel.buyIconBitmap.getHeight() / 2) - 6);
		
		// layout runs last because costX and costY read openedBounds.
		layout();
	}	
	
	
	public void draw(Canvas canvas, Paint paint) {
		if(opened) {
			canvas.drawBitmap(panel.openBitmap, openedSrc, openedBounds, paint);
		} else {
			if(!pressed)
				canvas.drawBitmap(panel.closeBitmap, closedSrc, closedBounds, paint);
			else
				canvas.drawBitmap(panel.closeDownBitmap, pressedSrc, pressedBounds, paint);
		}
		paint.setColor(panel.titleColor);
		paint.setTextSize(textSize);
		
		if(opened) {
			// Labels over five characters draw as the two parts layout split, using the same
			// length test that made them.
			if(label.length() > 5) {
				canvas.drawText(line1, nameX, line1Y, paint);
				canvas.drawText(line2, nameX, line2Y, paint);
			} else {			
				canvas.drawText(label, nameX, nameY, paint);
			}
			
			paint.setTextSize(textSize);
			paint.setColor(panel.titleColor); 
			canvas.save();
			// Cost is drawn at alpha 80, turned 45 degrees about (costX, costY). Two-digit costs
			// start 7 scaled pixels further left.
			canvas.rotate(45, costX, costY);
			paint.setAlpha(80);
			if(cost >= 10) {
				canvas.drawText("" + cost, twoDigitCostX, costY, paint);
			} else {
				canvas.drawText("" + cost, costX, costY, paint);
			}
			canvas.restore();
			// Alpha is reset by hand because canvas.restore undoes only the rotation, not paint
			// settings, and the paint is shared with later drawing.
			paint.setAlpha(255);								
		}		
	}
	
	
	public void onTouch(MotionEvent e) {
		// Buying happens on release: the press must start on this cell, stay inside its opened
		// bounds while moving, and lift inside them.
		if(!opened) {
			int x = (int)e.getX();
			int y = (int)e.getY();
		
			if(e.getAction() == MotionEvent.ACTION_DOWN) {
				pressed = true;
			} else if(e.getAction() == MotionEvent.ACTION_MOVE) {
				// Leaving the bounds cancels the press; moving back in does not set it again.
				if(x < left || x > openedBounds.right || y < top || y > openedBounds.bottom) {
					pressed = false;				
				}
			} else if(e.getAction() == MotionEvent.ACTION_UP) {
				if(x > this.left && x < this.openedBounds.right && y > this.top && y < this.openedBounds.bottom) {
					if(pressed) {
						// An equal balance is enough: with 5 coins a cost-5 cell opens while a
						// cost-7 cell does not.
						if(panel.gamePanel.getCounter().yuanbaoCount >= this.cost) {

							panel.gamePanel.getSoundManager().playSound(
									(String)panel.gamePanel.soundPaths.get("open"));
							opened = true;
							this.currentBitmap = panel.openBitmap;
							// Deducts the cost, then queues the floating text that the panel
							// animates.
							panel.gamePanel.getCounter().addDelta(-cost);

							panel.floatingTexts.add(new FloatingCostText(panel, this));				
							
							// 특수 효과 이벤트 처리
							if(this.surpriseId != null) {
								CellActionListener listener = null;
								// Ids 1 to 4 pick the double-reward, coin, total or shuffle
								// listener; any other id passes a null listener to the surprise
								// bar.
								switch(surpriseId.intValue()) {
								case 1:
									listener = panel.flagListener;
									break;
								case 2:
									listener = panel.coinListener;
									break;
								case 3:
									listener = panel.totalListener;
									break;
								case 4:
									listener = panel.shuffleListener;
									break;
								}
								panel.gamePanel.getSurpriseBar().setEffect(surpriseId.intValue(), this, listener);
								
								panel.gamePanel.getSoundManager().playSound(
										(String)panel.gamePanel.soundPaths.get("surprise"));
							}
						} else {
							// Too few coins makes the character complain instead of buying.
							panel.gamePanel.getCharacterView().showBubble(3);
						}
					}
				}		

				// Any release clears the pressed look, whether or not it bought anything.
				pressed = false;
			}		
		}
	}
	
	
	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public boolean isOpened() {
		return opened;
	}	
	
	/**
	 * Recomputes text positions from left, top and the shared bitmaps, so it must follow any label
	 * change. Names start just past the back bitmap's width; two-line labels have baselines at the
	 * open bitmap's mid-height minus 3 and plus 17 before scaling, a single line at plus 5.
	 */
	public void layout() {
		this.textSize = DisplayScale.scale(12);
		
		if(label.length() > 5) {
			line1 = label.substring(0, 5);
			line2 = label.substring(5);			
		} 
		
		nameX = left + ScreenScale.scaleWidth(panel.backBitmap.getWidth() + 2);
		line1Y = top + ScreenScale.scaleHeight(panel.openBitmap.getHeight() / 2 - 3);
		line2Y = top + ScreenScale.scaleHeight(panel.openBitmap.getHeight() / 2 + 17);
		nameY = top + ScreenScale.scaleHeight(panel.openBitmap.getHeight() / 2 + 5);
		costX = openedBounds.right - ScreenScale.scaleWidth(15);
		twoDigitCostX = openedBounds.right - ScreenScale.scaleWidth(22);
		costY = openedBounds.top + ScreenScale.scaleHeight(15);		
		
	}


	public void setOpened(boolean opened) {
		this.opened = opened;		
	}	
}
