/*
 * Builds a board of ten purchasable cells below a title strip and routes drawing and touches to
 * them. The constructor loads the shared bitmaps, places the title, then lays out the cells in two
 * rows of five. Each GridCell sizes itself from the bitmaps it reads through this panel. A touch
 * is captured by one cell from press to release. Opening a cell queues a FloatingCostText, which
 * draw animates and later drops. The four listeners share this panel and change its reward flag,
 * the counter or the cell states, and reload reuses the same cells for a new question.
 */
package com.lanvodex.knm.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.lanvodex.knm.R;
import com.lanvodex.knm.model.ItemInfo;
import com.lanvodex.knm.util.DisplayScale;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CellGridPanel extends UiElement {	
	/** 게임 정보 */
	private ItemInfo question;
	
	/** 카드 열기 버튼 */
	Bitmap openBitmap;
	
	/** 카드 닫기 버튼 */
	Bitmap closeBitmap;
	
	/** 카드 닫기 버튼 (눌려진 상태) */
	Bitmap closeDownBitmap;
	
	/** 버튼 뒤 이미지 */
	Bitmap backBitmap;
	
	/** 동전 아이콘 이미지 */
	Bitmap buyIconBitmap;
	
	/** 제목 영역 배경 이미지 */
	private Bitmap titleBitmap;
	
	private Context context;
	
	private int costColor;
	
	private int labelColor;
	
	int titleColor;
	
	private int titleTextSize;
	
	private float titleX;
	
	private float titleY;
	
	public Rect titleSrc;
	
	public Rect titleBounds;
	
	GamePanel gamePanel;
	
	private GridCell pressedCell;
	
	/**
	 * Cost texts still animating, drawn once per frame; a text past its duration moves itself into
	 * expiredTexts.
	 */
	List floatingTexts;
	List expiredTexts;
	
	/**
	 * Fixed at ten slots; layoutCells fills every one, and onTouch and reload index them without
	 * null checks.
	 */
	public GridCell[] cells = new GridCell[10];
	
	public boolean doubleRewardActive = false;
	
	/**
	 * Field initializers run before the constructor body, so these listeners hold the panel before
	 * its bitmaps and cells exist; they only use it once a cell opens.
	 */
	CellActionListener flagListener = new FlagOnOpenListener(this);
	
	CellActionListener coinListener = new CoinRewardListener(this);
	
	CellActionListener totalListener = new TotalRewardListener(this);
	
	CellActionListener shuffleListener = new ShuffleListener(this);
	
	private boolean busy = false;
	
	public CellGridPanel(ItemInfo question, Context context, GamePanel gamePanel, List values, Map surprises, boolean[] opened) {
		this.question = question;
		this.context = context;
		this.gamePanel = gamePanel;
		
		floatingTexts = new ArrayList();
		expiredTexts = new ArrayList();
		// 버튼 이미지
		
		InputStream is = null;
		
		try {
			is = this.context.getAssets().open("img/game/btn_close.png");
			closeBitmap = BitmapFactory.decodeStream(is);
			is.close();
			
			is = this.context.getAssets().open("img/game/btn_open.9.png");
			openBitmap = BitmapFactory.decodeStream(is);
			is.close();
			
			// 카드 닫기 버튼 이미지(눌린 상태)
			is = this.context.getAssets().open("img/game/btn_close_down.png");
			closeDownBitmap = BitmapFactory.decodeStream(is);
			is.close();
			
			// 제목 영역 이미지
			is = this.context.getAssets().open("img/game/title.png");
			titleBitmap = BitmapFactory.decodeStream(is);
			is.close();
			
			// 코인 아이콘
			is = this.context.getAssets().open("img/shop/buy_icon.png");
			buyIconBitmap = BitmapFactory.decodeStream(is);
			is.close();
			
			// 버튼 뒤 이미지
			is = this.context.getAssets().open("img/game/back/btn_close.png");
			backBitmap = BitmapFactory.decodeStream(is);
		} catch(IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
		
		titleSrc = new Rect(0, 0, titleBitmap.getWidth(), titleBitmap.getHeight());
		
		titleBounds = new Rect(
				ScreenScale.scaleWidth(20),
				ScreenScale.scaleHeight(10),
				ScreenScale.scaleWidth(titleBitmap.getWidth()),
				ScreenScale.scaleHeight(10) + ScreenScale.scaleHeight(titleBitmap.getHeight()));
		
		// Must come after titleBounds, because the first row starts 10 scaled units below its
		// bottom edge, and after the bitmap loads, which GridCell sizes from.
		layoutCells(values, surprises, opened);
		
		// 제목 영역 색상과 글자 크기
		titleColor = context.getResources().getColor(R.color.orangeColor);
		labelColor = context.getResources().getColor(R.color.grayColor);
		costColor = context.getResources().getColor(R.color.redColor);
		titleTextSize = DisplayScale.scale(20);	
		titleX = titleBounds.left + ScreenScale.scaleWidth(20);
		titleY = titleBounds.top + ScreenScale.scaleHeight(titleBitmap.getHeight() / 2 + 10);		
	}
	
	/**
	 * Places cells left to right; at cell 5 x returns to the margin and y drops one open-bitmap
	 * height plus 20 before scaling. Null values or surprises fall back to DisplayScale lists, and
	 * a null opened array leaves each cell closed.
	 */
	private void layoutCells(List values, Map surprises, boolean[] opened) {
		x = ScreenScale.scaleWidth(30);
		y = titleBounds.bottom + ScreenScale.scaleHeight(10);
		int currentX = x;
		int currentY = y;
		
		if(values == null) {
			values = DisplayScale.shuffledValues();
		}
		if(surprises == null) {
			surprises = DisplayScale.generateValues();
		}
		
		for(int i = 0; i < cells.length; i++) {
			if(i == 5) {
				currentX = ScreenScale.scaleWidth(30);
				currentY = y + ScreenScale.scaleHeight(openBitmap.getHeight() + 20);
			}
			
			// The label is the question tag at the position this cell's cost holds in the default
			// value list, so tags follow their costs through any shuffle; a cost found at index 3
			// there takes tags[3].
			cells[i] = new GridCell(
					this,
					currentX,
					currentY,
					question.getTags()[DisplayScale.defaultValues().indexOf(values.get(i))],
					(Integer)values.get(i),
					(Integer)surprises.get(i));
			cells[i].setOpened(opened != null ? opened[i] : false);
			
			currentX += ScreenScale.scaleWidth(openBitmap.getWidth() + 45);
		}
		
		// Both come from the last cell's opened right and bottom edges, which are screen
		// coordinates rather than extents measured from x and y.
		width = cells[9].openedBounds.right;
		height = cells[9].openedBounds.bottom;
	}
		
	/**
	 * 코인 보상 지급. 두 배 보상 상태이면 60, 아니면 30.
	 */
	public void chargeReward() {
		if(doubleRewardActive) {
			gamePanel.getCounter().addDelta(60);
			doubleRewardActive = false;
		} else {						
			gamePanel.getCounter().addDelta(30);			
		}
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {		
		canvas.save();

		canvas.drawBitmap(titleBitmap, titleSrc, titleBounds, paint);

		paint.setColor(titleColor);
		paint.setTextSize(titleTextSize);
		
		canvas.drawText(question.getLabel(), titleX, titleY, paint);
		
		paint.setTextSize(DisplayScale.scale(12));					

		for(GridCell cell: cells) {
			if(cell != null) {
				cell.draw(canvas, paint);
			}
		}
		
		paint.setColor(costColor);
		for(Iterator i = floatingTexts.iterator(); i.hasNext();) {
			FloatingCostText t = (FloatingCostText)i.next();
			t.draw(canvas, paint);
		}
		// Removal waits until the loop ends, because changing floatingTexts while its iterator is
		// in use would throw ConcurrentModificationException.
		floatingTexts.removeAll(expiredTexts);
		expiredTexts.clear();
		
		canvas.restore();
	}
	
	@Override
	public void onTouch(MotionEvent event) {
		int touchX = (int)event.getX();
		int touchY = (int)event.getY();
		
		// A cell is captured only by a press that starts strictly inside its opened bounds while
		// no cell is held; later moves and the release go to that cell even outside it.
		if(pressedCell == null && event.getAction() == MotionEvent.ACTION_DOWN) {
			for(GridCell cell: cells) {
				if(touchX > cell.left && touchX < cell.openedBounds.right &&
						touchY > cell.top && touchY < cell.openedBounds.bottom) {
					pressedCell = cell;
				}
			}
		}
		
		if(pressedCell != null)
			pressedCell.onTouch(event);
		
		if(event.getAction() == MotionEvent.ACTION_UP) {
			pressedCell = null;
		}
	}
	
	
	/**
	 * Takes surprises before values, the reverse of the constructor. Each label is set before
	 * layout so the two-line split is recomputed, every cell is closed, and positions stay
	 * unchanged.
	 */
	public void reload(ItemInfo newQuestion, Map surprises, List values) {
		if(values == null) {
			values = DisplayScale.shuffledValues();
		}
		if(surprises == null) {
			surprises = DisplayScale.generateValues();
		}
		for(int i = 0; i < cells.length; i++) {
			cells[i].label = newQuestion.getTags()[DisplayScale.defaultValues().indexOf(values.get(i))];
			cells[i].setOpened(false);
			cells[i].layout();
			
			cells[i].surpriseId = (Integer)surprises.get(i);
			cells[i].cost = (Integer)values.get(i);
		}
		
		question = newQuestion;
	}
}
