/*
 * Shows the row of collected surprise items and the reveal animation of the item just found. Codes
 * 1 to 4 each pick one set: a small icon for the row and three frames for the animation. addItem
 * places each CountSprite to the right of the previous one. setEffect starts an
 * ItemRevealAnimation tied to a grid cell and a listener, and while effect is set GamePanel
 * ignores every touch.
 */
package com.lanvodex.knm.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SurpriseBar extends UiElement {
	private int originX;
	private int originY;
	/**
	 * CountSprites in display order; SaveThread saves their values in this order, and nextQuestion
	 * clears the list.
	 */
	public List items;
	private Bitmap doubleFrame0;
	private Bitmap doubleFrame1;
	private Bitmap doubleFrame2;
	private Bitmap doubleIcon;

	private Bitmap oneFreeFrame0;
	private Bitmap oneFreeFrame1;
	private Bitmap oneFreeFrame2;
	private Bitmap oneFreeIcon;

	private Bitmap allFreeFrame0;
	private Bitmap allFreeFrame1;
	private Bitmap allFreeFrame2;
	private Bitmap allFreeIcon;

	private Bitmap openAllFrame0;
	private Bitmap openAllFrame1;
	private Bitmap openAllFrame2;
	private Bitmap openAllIcon;
	private Context context;
	/**
	 * The running animation, or null; while it is non-null, GamePanel drops all input.
	 */
	public ItemRevealAnimation effect;

	/**
	 * itemCodes holds saved item codes in display order, as written by SaveThread. null means no
	 * items.
	 */
	public SurpriseBar(Context context, int originX, int originY, int itemCodes[]) {
		// Zero bounds mean GamePanel's hit test, touchX > 0 and touchX < 0, can never choose this
		// bar, so it receives no touches.
		x = 0;
		width = 0;
		height = 0;
		y = 0;
		this.originX = originX;
		this.originY = originY;
		this.context = context;
		items = new ArrayList();
		// An IOException stops at the failing asset, leaving that bitmap and every later one null.
		try {
			doubleFrame0 = BitmapFactory.decodeStream(context.getAssets()
					.open("img/surprise/double0.png"));
			doubleFrame1 = BitmapFactory.decodeStream(context.getAssets()
					.open("img/surprise/double1.png"));
			doubleFrame2 = BitmapFactory.decodeStream(context.getAssets()
					.open("img/surprise/double2.png"));
			doubleIcon = BitmapFactory.decodeStream(context.getAssets().open(
					"img/game/double_icon.png"));
			openAllFrame0 = BitmapFactory.decodeStream(context.getAssets()
					.open("img/surprise/openall0.png"));
			openAllFrame1 = BitmapFactory.decodeStream(context.getAssets()
					.open("img/surprise/openall1.png"));
			openAllFrame2 = BitmapFactory.decodeStream(context.getAssets()
					.open("img/surprise/openall2.png"));
			openAllIcon = BitmapFactory.decodeStream(context.getAssets().open(
					"img/game/yanjing_down.png"));
			oneFreeFrame0 = BitmapFactory.decodeStream(context.getAssets()
					.open("img/surprise/onefree0.png"));
			oneFreeFrame1 = BitmapFactory.decodeStream(context.getAssets()
					.open("img/surprise/onefree1.png"));
			oneFreeFrame2 = BitmapFactory.decodeStream(context.getAssets()
					.open("img/surprise/onefree2.png"));
			oneFreeIcon = BitmapFactory.decodeStream(context.getAssets().open(
					"img/game/onefree.png"));
			allFreeFrame0 = BitmapFactory.decodeStream(context.getAssets()
					.open("img/surprise/allfree0.png"));
			allFreeFrame1 = BitmapFactory.decodeStream(context.getAssets()
					.open("img/surprise/allfree1.png"));
			allFreeFrame2 = BitmapFactory.decodeStream(context.getAssets()
					.open("img/surprise/allfree2.png"));
			allFreeIcon = BitmapFactory.decodeStream(context.getAssets().open(
					"img/game/pai_down.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Restored codes go through addItem in their saved order, which rebuilds the same layout.
		if (itemCodes != null) {
			for (int code : itemCodes)
				addItem(code);
		}
	}

	public final void addItem(int code) {
		int itemX;
		CountSprite sprite;
		// The first icon starts at originX; each later one starts 5 scaled pixels right of the
		// previous sprite's dstRect.right.
		if (items.size() == 0)
			itemX = originX;
		else
			itemX = ((CountSprite) items.get(items.size() - 1)).dstRect.right
					+ ScreenScale.scaleWidth(5);
		switch (code) {
		default:
			sprite = null;
			break;
		case 1:
			sprite = new CountSprite(this, doubleIcon, itemX, originY, code);
			break;
		case 2:
			sprite = new CountSprite(this, oneFreeIcon, itemX, originY, code);
			break;
		case 3:
			sprite = new CountSprite(this, allFreeIcon, itemX, originY, code);
			break;
		case 4:
			sprite = new CountSprite(this, openAllIcon, itemX, originY, code);
			break;
		}
		items.add(sprite);
	}

	/**
	 * A code other than 1 to 4 leaves the current effect unchanged.
	 */
	public final void setEffect(int code, GridCell cell,
			CellActionListener listener) {
		switch (code) {
		default:
			break;

		case 1:
			effect = new ItemRevealAnimation(this, doubleFrame0, doubleFrame1,
					doubleFrame2, cell, listener);
			break;

		case 2:
			effect = new ItemRevealAnimation(this, oneFreeFrame0,
					oneFreeFrame1, oneFreeFrame2, cell, listener);
			break;

		case 3:
			effect = new ItemRevealAnimation(this, allFreeFrame0,
					allFreeFrame1, allFreeFrame2, cell, listener);
			break;

		case 4:
			effect = new ItemRevealAnimation(this, openAllFrame0,
					openAllFrame1, openAllFrame2, cell, listener);
			break;
		}
	}

	@Override
	public final void draw(Canvas canvas, Paint paint) {
		// The animation is drawn first so the item icons stay on top; save and restore keep any
		// canvas state changes made here from reaching later elements.
		canvas.save();
		if (effect != null)
			effect.draw(canvas, paint);
		for (Object item : items)
			((CountSprite) item).draw(canvas, paint);
		canvas.restore();
	}

	@Override
	public final void onTouch(MotionEvent event) {
	}
}
