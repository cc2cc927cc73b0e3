/*
 * Draws and drives the answer row of the game screen: an answer strip holding one tile per letter
 * of the question's pinyin, with a submit button to its right. inputLetter fills tiles left to
 * right through a shared cursor, and a back-arrow entry clears them. On submit the tile labels are
 * joined and compared with the pinyin, ignoring case. A match calls onSolved, which plays a sound,
 * writes the answer characters into the tiles and updates the engine's popup and character view; a
 * mismatch plays another sound, starts a BlinkTask and shows a different bubble. setQuestion
 * resets the cursor and rebuilds the tiles.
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
import java.util.Timer;

public final class AnswerBoard extends UiElement
{
	GamePanel			engine;
	/**
	 * Index of the next tile inputLetter writes; it ranges from 0 up to the pinyin length.
	 */
	int					cursor				= 0;
	private ItemInfo	question;
	private Bitmap		currentBitmap;
	private Bitmap		answerBitmap;
	private Bitmap		submitBitmap;
	Bitmap				answerDownBitmap;
	Bitmap				answerUpBitmap;
	private Rect		answerSrc;
	private Rect		answerRect;
	private Rect		submitSrc;
	private Rect		submitRect;
	private String		answer;
	private Context		context;
	private AnswerTile	pressedTile;
	private AnswerTile	tiles[];
	private float		textSize;
	private float		textY;
	int					blinkColor;
	int					restingColor;
	int					textColor;

	public AnswerBoard(int posX, int posY, ItemInfo question, Context context, GamePanel engine)
	{
		x = posX;
		y = posY;
		answer = question.getPinyin();
		this.question = question;
		this.context = context;
		this.engine = engine;
		try
		{
			answerBitmap = BitmapFactory.decodeStream(this.context.getAssets().open(
					"img/game/answer.png"));
			submitBitmap = BitmapFactory.decodeStream(this.context.getAssets().open(
					"img/game/submit.png"));
			answerUpBitmap = BitmapFactory.decodeStream(this.context.getAssets().open(
					"img/game/answer_up.png"));
			answerDownBitmap = BitmapFactory.decodeStream(this.context.getAssets().open(
					"img/game/answer_down.png"));
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		// draw paints whichever bitmap currentBitmap holds, starting with the plain answer strip.
		currentBitmap = answerBitmap;
		answerSrc = new Rect(0, 0, answerBitmap.getWidth(), answerBitmap.getHeight());
		answerRect = new Rect();
		answerRect.left = posX;
		answerRect.top = posY + ScreenScale.scaleHeight(15);
		// The strip is 50 units wider than its image before ScreenScale.scaleWidth, and the submit
		// button sits 10 units to its right. The width and height set below are the submit
		// button's right and bottom edges, not sizes measured from x and y.
		answerRect.right = posX + ScreenScale.scaleWidth(answerBitmap.getWidth() + 50);
		answerRect.bottom = answerRect.top + ScreenScale.scaleHeight(answerBitmap.getHeight());
		submitSrc = new Rect(0, 0, submitBitmap.getWidth(), submitBitmap.getHeight());
		submitRect = new Rect();
		submitRect.left = answerRect.right + ScreenScale.scaleWidth(10);
		submitRect.top = answerRect.top;
		submitRect.right = submitRect.left + ScreenScale.scaleWidth(submitBitmap.getWidth());
		submitRect.bottom = submitRect.top + ScreenScale.scaleHeight(submitBitmap.getHeight());
		width = submitRect.right;
		height = submitRect.bottom;
		textSize = DisplayScale.scale(12);
		blinkColor = context.getResources().getColor(R.color.depressed_foreground);
		restingColor = context.getResources().getColor(R.color.depressed_background);
		textColor = restingColor;
		// The text baseline sits 5 pixels below the strip's vertical center.
		textY = answerRect.exactCenterY() + 5;
		layoutTiles(answer.length());
	}

	/**
	 * Tiles are centered on a six-slot layout, with 52-unit steps for even lengths and 44-unit
	 * steps for odd ones. For length 4, (4+1)/2 is 2, so the first tile starts 15 + 52*1 = 67
	 * units right of x. For length 5, 5/2 is 2, so it starts 9 + 44*1 = 53 units in. Each tile
	 * sits 4 units below the strip's top.
	 */
	private void layoutTiles(final int length)
	{
		tiles = new AnswerTile[length];
		if (length % 2 == 0)
		{
			int left = x + ScreenScale.scaleWidth(15 + 52 * (3 - (length + 1) / 2));
			for (int i = 0; i < length; i++)
			{
				tiles[i] = new AnswerTile(this, left, answerRect.top + ScreenScale.scaleHeight(4),
						i);
				left += ScreenScale.scaleWidth(52);
			}
		}
		else
		{
			int left = x + ScreenScale.scaleWidth(9 + 44 * (3 - (length / 2)));
			for (int i = 0; i < length; i++)
			{
				tiles[i] = new AnswerTile(this, left, answerRect.top + ScreenScale.scaleHeight(4),
						i);
				left += ScreenScale.scaleWidth(44);
			}
		}
	}

	/**
	 * Called on a correct submit and also by BuyAction. It writes character i of the question's
	 * answer into tile i for each pinyin letter, so the answer string must be at least as long as
	 * the pinyin.
	 */
	public void onSolved()
	{
		engine.getSoundManager().playSound((String) engine.soundPaths.get("right"));
		for (int i = 0; i < answer.length(); i++)
		{
			tiles[i].label = question.getAnswer().charAt(i) + "";
		}
		engine.getPopup().updateState(engine.getBoard().doubleRewardActive);
		engine.getCharacterView().showBubble(1);
	}

	@Override
	public void draw(Canvas canvas, Paint brush)
	{
		// save and restore keep canvas state changes made by the tiles from leaking out. The brush
		// color and text size set here are not restored and stay on the shared Paint.
		canvas.save();
		canvas.drawBitmap(currentBitmap, answerSrc, answerRect, brush);
		canvas.drawBitmap(submitBitmap, submitSrc, submitRect, brush);
		brush.setColor(textColor);
		brush.setTextSize(textSize);
		for (AnswerTile tile : tiles)
		{
			if (tile != null)
			{
				tile.draw(canvas, brush);
			}
		}
		canvas.restore();
	}

	@Override
	public void onTouch(MotionEvent event)
	{
		int touchX = (int) event.getX();
		int touchY = (int) event.getY();
		// Touches right of the strip go to the submit button, and all others go to the tiles.
		// enabled acts as the pressed flag: it is set on down and cleared when a move leaves the
		// button. The submit fires only if the up lands inside the button while enabled is still
		// true.
		if (touchX > answerRect.right)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				enabled = true;
			}
			else if (event.getAction() == MotionEvent.ACTION_MOVE)
			{
				if (touchX < submitRect.left || touchX > submitRect.right || touchY < submitRect.top
						|| touchY > submitRect.bottom)
				{
					enabled = false;
				}
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				if (touchX > submitRect.left && touchX < submitRect.right && touchY > submitRect.top
						&& touchY < submitRect.bottom && enabled)
				{
					// Labels are joined in tile order. A tile cleared by the back arrow holds an
					// empty label and adds nothing, so a partly filled row comes out shorter than
					// the pinyin.
					StringBuffer buffer = new StringBuffer();
					for (int i = 0; i < answer.length(); i++)
					{
						buffer.append(tiles[i].label);
					}
					if (buffer.toString().equalsIgnoreCase(answer))
					{
						onSolved();
					}
					else
					{
						engine.getSoundManager().playSound((String) engine.soundPaths.get("wrong"));
						// BlinkTask is scheduled with no delay on a new Timer.
						new Timer().schedule(new BlinkTask(this), 0);
						engine.getCharacterView().showBubble(2);
					}
				}
				enabled = false;
			}
		}
		else
		{
			// On ACTION_DOWN the last tile whose bounds contain the point captures the gesture.
			// Later move and up events go to that tile even outside its bounds, and the capture
			// ends on ACTION_UP.
			if (pressedTile == null && event.getAction() == MotionEvent.ACTION_DOWN)
			{
				for (AnswerTile tile : tiles)
				{
					if (touchX > tile.left && touchX < tile.normalBounds.right && touchY > tile.top
							&& touchY < tile.normalBounds.bottom)
					{
						pressedTile = tile;
					}
				}
			}
			if (pressedTile != null)
			{
				pressedTile.onTouch(event);
			}
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				pressedTile = null;
			}
		}
	}

	public void setQuestion(ItemInfo question)
	{
		cursor = 0;
		answer = question.getPinyin();
		layoutTiles(answer.length());
		this.question = question;
	}

	/**
	 * The back arrow decrements the cursor, clamped at 0, then clears that tile, so at cursor 0 it
	 * clears tile 0 again. Any other letter is written at the cursor, which then advances. When
	 * the row is full the cursor is first pulled back to the last tile: for pinyin length 3 and
	 * cursor 3, a letter overwrites tile 2 and the cursor returns to 3.
	 */
	public void inputLetter(String letter)
	{
		if ("←".equals(letter))
		{
			cursor--;
			if (cursor < 0)
			{
				cursor = 0;
			}
			tiles[cursor].label = "";
		}
		else
		{
			if (cursor > answer.length() - 1)
			{
				cursor = answer.length() - 1;
			}
			tiles[cursor++].label = letter;
		}
	}
}
