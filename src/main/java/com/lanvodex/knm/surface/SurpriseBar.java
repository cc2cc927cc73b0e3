package com.lanvodex.knm.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Row of collected surprise items beside the board title, plus the animation of the item in use.
 * Its own bounds stay 0, so GamePanel's hit test never selects it, and onTouch does nothing.
 */
public final class SurpriseBar extends UiElement {
	private int originX;
	private int originY;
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
	private Bitmap paiDown;

	private Bitmap openAllFrame0;
	private Bitmap openAllFrame1;
	private Bitmap openAllFrame2;
	private Bitmap eyeDown;
	private Context context;
	public ItemRevealAnimation effect;

	/**
	 * ai holds saved item codes in display order, as written by SaveThread. null means no items.
	 */
	public SurpriseBar(Context context1, int i, int j, int ai[]) {
		x = 0;
		width = 0;
		height = 0;
		y = 0;
		originX = i;
		originY = j;
		context = context1;
		items = new ArrayList();
		// One IOException skips every load after it, so the remaining bitmaps stay null.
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
			eyeDown = BitmapFactory.decodeStream(context.getAssets().open(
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
			paiDown = BitmapFactory.decodeStream(context.getAssets().open(
					"img/game/pai_down.png"));
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		// Items are re-added through addItem, so restored icons get the same left-to-right layout
		// as items added during play.
		if (ai != null) {
			int k = ai.length;
			for (int l = 0; l < k; l++) {
				int i1 = ai[l];
				addItem(i1);
			}

		}
	}

	/**
	 * Items run left to right from originX with a scaled gap of 5. If the last item ends at 300
	 * and scaleWidth(5) is 8, the next starts at 308.
	 */
	public final void addItem(int i) {
		int j;
		CountSprite countsprite;
		if (items.size() == 0)
			j = originX;
		else
			j = ((CountSprite) items.get(-1 + items.size())).dstRect.right
					+ ScreenScale.scaleWidth(5);
		// Codes 1 to 4 pick the icon. Any other code adds a null entry to items.
		switch (i) {
		default:
			countsprite = null;
			break;
		case 1:
			countsprite = new CountSprite(this, doubleIcon, j, originY, i);
			break;
		case 2:
			countsprite = new CountSprite(this, oneFreeIcon, j, originY, i);
			break;
		case 3:
			countsprite = new CountSprite(this, paiDown, j, originY, i);
			break;
		case 4:
			countsprite = new CountSprite(this, eyeDown, j, originY, i);
			break;
		}
		items.add(countsprite);
	}

	/**
	 * Uses the same codes as addItem and picks the three animation frames for the code. Other
	 * codes leave effect unchanged. GamePanel ignores touches while effect is non-null.
	 */
	public final void setEffect(int i, GridCell gridcell,
			CellActionListener cellactionlistener) {
		switch (i) {
		default:
			break;

		case 1:
			effect = new ItemRevealAnimation(this, doubleFrame0, doubleFrame1,
					doubleFrame2, gridcell, cellactionlistener);
			break;

		case 2:
			effect = new ItemRevealAnimation(this, oneFreeFrame0,
					oneFreeFrame1, oneFreeFrame2, gridcell, cellactionlistener);
			break;

		case 3:
			effect = new ItemRevealAnimation(this, allFreeFrame0,
					allFreeFrame1, allFreeFrame2, gridcell, cellactionlistener);
			break;

		case 4:
			effect = new ItemRevealAnimation(this, openAllFrame0,
					openAllFrame1, openAllFrame2, gridcell, cellactionlistener);
			break;
		}
	}

	@Override
	public final void draw(Canvas canvas, Paint paint) {
		// save and restore stop any canvas state the effect changes from reaching widgets drawn
		// after the bar.
		canvas.save();
		if (effect != null)
			effect.draw(canvas, paint);
		for (Iterator iterator = items.iterator(); iterator.hasNext(); ((CountSprite) iterator
				.next()).draw(canvas, paint))
			;
		canvas.restore();
	}

	@Override
	public final void onTouch(MotionEvent motionevent) {
	}
}
