/*
 * Shows a centered panel that decodes frame and button images from assets, draws one of four
 * frames plus its buttons, and sends touches either to a button or to a drag handler. updateState
 * picks the frame set through isOver and useAltImage, and draw reads both on every frame, swapping
 * the button images to match. The constructor sizes destRect from the frame image and the screen,
 * then copies its edges into x, y, width and height before initButtons runs, because button
 * placement reads x and height.
 */
package com.lanvodex.knm.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;

public final class ShareOverlay extends UiElement {
	TouchButton[] shareButtons;
	/**
	 * Within this class only index 0 is read after loading, as the size reference for button
	 * layout.
	 */
	Bitmap[] shareUpBitmaps;

	private Bitmap[] shareDownBitmaps;
	private Bitmap frameBitmap;
	private Bitmap frameDoubleBitmap;
	private Bitmap overFrameBitmap;
	private Bitmap overFrameDoubleBitmap;
	private Bitmap nextUpBitmap;
	private Bitmap nextDownBitmap;
	private Bitmap overUpBitmap;
	private Bitmap overDownBitmap;
	private DragHandler dragHandler;
	private TouchButton activeButton;
	/**
	 * Covers the whole of frameBitmap and is also the source rectangle for the other three frames.
	 */
	private Rect srcRect;
	Rect destRect;

	public boolean showing = false, isOver;

	private boolean useAltImage = false;

	private Context context;

	GamePanel panel;

	public ShareOverlay(Context context, GamePanel panel) {
		this.context = context;
		this.panel = panel;

		shareUpBitmaps = new Bitmap[4];
		shareDownBitmaps = new Bitmap[4];
		try {
			InputStream is;
			is = this.context.getAssets().open("img/pass/gg30.png");
			frameBitmap = BitmapFactory.decodeStream(is);
			is = this.context.getAssets().open("img/pass/gg60.png");
			frameDoubleBitmap = BitmapFactory.decodeStream(is);
			is = this.context.getAssets().open("img/pass/cg30.png");
			overFrameBitmap = BitmapFactory.decodeStream(is);
			is = this.context.getAssets().open("img/pass/cg60.png");
			overFrameDoubleBitmap = BitmapFactory.decodeStream(is);

			is = this.context.getAssets().open("img/pass/sina_up.png");
			shareUpBitmaps[0] = BitmapFactory.decodeStream(is);
			is = this.context.getAssets().open("img/pass/sina_down.png");
			shareDownBitmaps[0] = BitmapFactory.decodeStream(is);

			is = this.context.getAssets().open("img/pass/tx_up.png");
			shareUpBitmaps[1] = BitmapFactory.decodeStream(is);
			is = this.context.getAssets().open("img/pass/tx_down.png");
			shareDownBitmaps[1] = BitmapFactory.decodeStream(is);

			is = this.context.getAssets().open("img/pass/wx_up.png");
			shareUpBitmaps[2] = BitmapFactory.decodeStream(is);
			is = this.context.getAssets().open("img/pass/wx_down.png");
			shareDownBitmaps[2] = BitmapFactory.decodeStream(is);

			is = this.context.getAssets().open("img/pass/wx_pyq_up.png");
			shareUpBitmaps[3] = BitmapFactory.decodeStream(is);
			is = this.context.getAssets().open("img/pass/wx_pyq_down.png");
			shareDownBitmaps[3] = BitmapFactory.decodeStream(is);

			is = this.context.getAssets().open("img/pass/next_up.png");
			nextUpBitmap = BitmapFactory.decodeStream(is);
			is = this.context.getAssets().open("img/pass/next_down.png");
			nextDownBitmap = BitmapFactory.decodeStream(is);

			is = this.context.getAssets().open("img/pass/over_up.png");
			overUpBitmap = BitmapFactory.decodeStream(is);
			is = this.context.getAssets().open("img/pass/over_down.png");
			overDownBitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {

			e.printStackTrace();
		}

		this.srcRect = new Rect(0, 0, frameBitmap.getWidth(),
				frameBitmap.getHeight());
		this.destRect = new Rect();
		int scaledWidth = ScreenScale.scaleWidth(frameBitmap.getWidth());
		int scaledHeight = ScreenScale.scaleHeight(frameBitmap.getHeight());
		// Centers the panel using half sizes on each side: for screenWidth 720 and scaledWidth
		// 501, the half is 250, so left is 110 and right is 610, which drops one pixel of an odd
		// size.
		this.destRect.left = GamePanel.screenWidth / 2 - scaledWidth / 2;
		this.destRect.top = GamePanel.screenHeight / 2 - scaledHeight / 2;
		this.destRect.right = GamePanel.screenWidth / 2 + scaledWidth / 2;
		this.destRect.bottom = GamePanel.screenHeight / 2 + scaledHeight / 2;

		this.x = destRect.left;
		y = destRect.top;
		// width and height receive the right and bottom coordinates, not sizes; initButtons uses
		// height as the panel's bottom edge.
		width = destRect.right;
		height = destRect.bottom;

		// Must follow the assignments above, since the button coordinates come from x and height.
		initButtons();
	}

	private void initButtons() {
		shareButtons = new TouchButton[1];
		// With shareButtons of length one, only the first listener is used, and it is given this
		// overlay.
		ActionListener[] listeners = { new ResumeAction(this), null, null,
				null, null };
		// The button sits 155 scaled units right of the panel's left edge and one share-image
		// height plus 12 above its bottom; for example, a 60-high image gives height minus
		// scaleHeight(72).
		int startX = x + ScreenScale.scaleWidth(155),
				startY = height
						- ScreenScale
								.scaleHeight(shareUpBitmaps[0].getHeight() + 12);

		for (int i = 0; i < shareButtons.length; i++) {
			shareButtons[i] = new TouchButton(this, startX, startY,
					nextUpBitmap, nextDownBitmap, listeners[i]);
			startX += ScreenScale.scaleWidth(shareUpBitmaps[0].getWidth() + 3);
		}
	}

	@Override
	public final void draw(Canvas canvas, Paint paint) {
		canvas.save();

		// The frame and the button image pair are chosen again on every draw, so updateState only
		// has to change the flags.
		if (isOver) {
			if (useAltImage)
				canvas.drawBitmap(overFrameDoubleBitmap, srcRect, destRect,
						paint);
			else
				canvas.drawBitmap(overFrameBitmap, srcRect, destRect, paint);
			for (TouchButton button : shareButtons) {
				if (button != null)
					button.setBitmaps(overUpBitmap, overDownBitmap);
			}
		} else {
			if (useAltImage)
				canvas.drawBitmap(frameDoubleBitmap, srcRect, destRect, paint);
			else
				canvas.drawBitmap(frameBitmap, srcRect, destRect, paint);
			for (TouchButton button : shareButtons) {
				if (button != null)
					button.setBitmaps(nextUpBitmap, nextDownBitmap);
			}
		}

		// Buttons are drawn after the frame so they appear on top of it.
		for (TouchButton button : shareButtons)
			if (button != null)
				button.draw(canvas, paint);
		canvas.restore();
	}

	@Override
	public final void onTouch(MotionEvent motionEvent) {
		// A button or drag is only chosen on a down.
		int touchX = (int) motionEvent.getX(), touchY = (int) motionEvent.getY();
		// Find out which button was touched.
		if (activeButton == null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			// The loop does not stop at a hit, so among overlapping buttons the last one wins; the
			// strict comparisons exclude touches exactly on an edge.
			for (TouchButton button : shareButtons) {
				if (touchX > button.normalRect.left
						&& touchX < button.normalRect.right
						&& touchY > button.normalRect.top
						&& touchY < button.normalRect.bottom) {
					activeButton = button;
				}
			}
			// A drag starts only when the down lands inside the panel but on no button; a down
			// outside the panel sets neither, and the gesture is ignored.
			if (activeButton == null && touchX > destRect.left
					&& touchX < destRect.right && touchY > destRect.top
					&& touchY < destRect.bottom) {
				dragHandler = new DragHandler(this, touchX, touchY);
			}
		}

		// Send the event to the active button if it exists, otherwise the
		// overlay may be dragged.
		if (activeButton != null)
			activeButton.onTouch(motionEvent);
		else if (dragHandler != null) {
			dragHandler.onDrag(motionEvent);
		}

		// Release the active button and drag handler after the touch event ends
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			// Clearing both lets the next ACTION_DOWN choose again; until then, moves keep going
			// to the same target.
			activeButton = null;
			dragHandler = null;
		}
	}

	/**
	 * Having asked every question also sets panel.started; showing is raised on every call.
	 */
	public final void updateState(boolean doubleReward) {
		useAltImage = doubleReward;
		// Example: with 10 entries in history and displayedCount 10, the over frame and over
		// button images are used; with 9 entries, the regular ones are used.
		if (panel.history.size() == panel.counter.displayedCount) {
			isOver = true;
			panel.started = true;
		} else
			isOver = false;
		showing = true;
	}
}
