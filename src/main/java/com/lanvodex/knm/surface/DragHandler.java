/*
 * Moves a ShareOverlay's destination rectangle with a drag, measuring every move from the touch
 * point and rectangle edges captured at construction. It then lines the overlay's share buttons up
 * along the moved rectangle.
 */
package com.lanvodex.knm.surface;

import android.view.MotionEvent;

public final class DragHandler
{
	final ShareOverlay	screen;
	private int			startY;
	private int			origBottom;
	private int			startX;
	private int			origTop;
	private int			origLeft;
	private int			origRight;

	public DragHandler(ShareOverlay screen, int startX, int startY)
	{
		this.screen = screen;
		this.startX = startX;
		this.startY = startY;
		this.origLeft = screen.destRect.left;
		this.origRight = screen.destRect.right;
		this.origTop = screen.destRect.top;
		this.origBottom = screen.destRect.bottom;
	}

	public void onDrag(MotionEvent event)
	{
		// Offsets are measured from the starting touch, not the previous event, so the original
		// edges are reused each time. A start at (100,200) followed by a move to (130,190) shifts
		// the rectangle 30 right and 10 up.
		int shiftX = ((int) event.getX() - startX);
		int shiftY = ((int) event.getY() - startY);
		if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			// move main bitmap
			screen.destRect.left = origLeft + shiftX;
			screen.destRect.right = origRight + shiftX;
			screen.destRect.top = origTop + shiftY;
			screen.destRect.bottom = origBottom + shiftY;
			// align buttons
			int left = screen.destRect.left + ScreenScale.scaleWidth(155);
			// Buttons start 155 units in from the left edge, with their top placed 12 units plus
			// the first up-bitmap's height above the bottom edge. They are spaced by each bitmap's
			// width plus 3, so shareUpBitmaps needs at least as many entries as shareButtons.
			int top = screen.destRect.bottom
					- ScreenScale.scaleHeight((screen.shareUpBitmaps[0].getHeight() + 12));
			for (int i = 0; i < screen.shareButtons.length; i++)
			{
				screen.shareButtons[i].moveTo(left, top);
				left += ScreenScale.scaleWidth(screen.shareUpBitmaps[i].getWidth() + 3);
			}
		}
	}
}
