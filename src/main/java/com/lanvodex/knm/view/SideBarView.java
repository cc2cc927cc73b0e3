/*
 * Draws a gray strip with the letters A–Z and '#' spaced evenly down its height, and on touch-down
 * or move scrolls the attached ListView to the row where the touched letter's section starts.
 * setListView must be called after the list has an adapter that implements SectionIndexer; until
 * then, touches are consumed without effect.
 */
package com.lanvodex.knm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class SideBarView extends View {

	private ListView listView;

	public static final char[] LETTERS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G',
			'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
			'U', 'V', 'W', 'X', 'Y', 'Z', '#' };

	public SideBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SideBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBarView(Context context) {
		super(context);
	}
	
	private SectionIndexer indexer;

	public void setListView(ListView listView) {
		this.listView = listView;
		indexer = (SectionIndexer) listView.getAdapter();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		canvas.drawColor(Color.GRAY);

		Paint p = new Paint();

		// Integer spacing: a height of 540 gives a gap of 20, so letter i has its baseline at 20 ×
		// (i + 1).
		int gap = this.getHeight() / LETTERS.length;

		int viewWidth = this.getWidth();

		for (int i = 0; i < LETTERS.length; i++) {

			p.setColor(Color.WHITE);
			p.setTypeface(Typeface.DEFAULT_BOLD);
			p.setAntiAlias(true);
			p.setTextSize(20);
			float xPos = viewWidth / 2 - p.measureText(String.valueOf(LETTERS[i])) / 2;
			canvas.drawText(String.valueOf(LETTERS[i]), xPos, gap * i + gap, p);
			p.reset();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listView == null || indexer == null)
			return true;
		super.onTouchEvent(event);
		float y = (int) event.getY();
		// Maps height to a letter: y 275 in a 540-high view gives 275/540 × 27 = 13.75, so index
		// 13, 'N'; the clamp below covers fingers dragged past either end.
		int index = (int) ((y / this.getHeight()) * LETTERS.length);

		if (index >= LETTERS.length) {
			index = LETTERS.length - 1;
		} else if (index < 0) {
			index = 0;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {

			if(indexer == null)
				indexer = (SectionIndexer)listView.getAdapter();
			// The char is widened to its code, which matches ContactAdapter's map keys.
			int target = indexer.getPositionForSection(LETTERS[index]);
			if (target != -1) {
				listView.setSelection(target);
			}
		}

		return true;
	}
}
