/*
 * Row of image buttons loaded from assets. Each name in imageNames is read as name.png for the
 * normal state and name_down.png for the pressed state, and the buttons are laid out left to
 * right. Listeners are matched by index: the help image gets HelpAction, shujuan gets BuyAction
 * and buy_icon gets ShopListener. A touch is captured by the button hit on ACTION_DOWN and
 * released on ACTION_UP.
 */
package com.lanvodex.knm.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;

public final class MenuPanel extends UiElement
{
	private MenuButton[]		buttons;
	private MenuButton			activeButton;
	private String			imageDir	= "img/game/";
	private String			imageExt	= ".png";
	/**
	 * The button count follows the length of this array. The listener array in createButtons has
	 * five slots, the last two null, and is indexed the same way.
	 */
	private String[]		imageNames	= { imageDir + "help", imageDir + "shujuan", imageDir + "buy_icon",};
	Context					context;
	GamePanel				engine;
	private Bitmap[]		normalBitmaps;
	private Bitmap[]		pressedBitmaps;

	public MenuPanel(int posX, int posY, Context context, GamePanel engine)
	{
		x = posX;
		y = posY;
		this.context = context;
		this.engine = engine;
		// Both arrays are sized before loadImages fills them. An asset that fails to open is
		// logged and leaves its slot null.
		normalBitmaps = new Bitmap[imageNames.length];
		pressedBitmaps = new Bitmap[imageNames.length];
		loadImages();
		createButtons();
	}

	private void createButtons()
	{
		buttons = new MenuButton[imageNames.length];
		ActionListener listeners[] = { new HelpAction(this), new BuyAction(this),
				new ShopListener(this), null, null };
		int offsetX = x;
		for (int i = 0; i < buttons.length; i++)
		{
			buttons[i] = new MenuButton(this, offsetX, y, normalBitmaps[i],
					pressedBitmaps[i], listeners[i]);
			// The next button starts after this one's width plus 10 units: for an image 60 pixels
			// wide, it starts scaleWidth(70) further right.
			offsetX += ScreenScale.scaleWidth(normalBitmaps[i].getWidth() + 10);
		}
		// height and width are absolute edges, the first button's bottom and the last button's
		// right, not sizes measured from x and y.
		height = buttons[0].normalDstRect.bottom;
		width = buttons[imageNames.length - 1].normalDstRect.right;
	}

	private void loadImages()
	{
		for (int i = 0; i < imageNames.length; i++)
		{
			try
			{
				InputStream is = context.getAssets().open(imageNames[i] + imageExt);
				normalBitmaps[i] = BitmapFactory.decodeStream(is);
				is.close();
				is = context.getAssets().open(imageNames[i] + "_down" + imageExt);
				pressedBitmaps[i] = BitmapFactory.decodeStream(is);
				is.close();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void draw(Canvas canvas, Paint brush)
	{
		canvas.save();
		for (MenuButton button : buttons)
		{
			if (button != null)
			{
				button.draw(canvas, brush);
			}
		}
		canvas.restore();
	}

	@Override
	public void onTouch(MotionEvent event)
	{
		int touchX = (int) event.getX();
		int touchY = (int) event.getY();
		// A button is chosen only on ACTION_DOWN while none is active. Later events of the gesture
		// go to it wherever they land, and ACTION_UP clears it after forwarding.
		if (activeButton == null)
		{
			for (MenuButton button : buttons)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN && touchX > button.x
						&& touchX < button.normalDstRect.right && touchY > button.y
						&& touchY < button.normalDstRect.bottom)
				{
					activeButton = button;
				}
			}
		}
		if (activeButton != null)
		{
			activeButton.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			activeButton = null;
		}
	}
}
