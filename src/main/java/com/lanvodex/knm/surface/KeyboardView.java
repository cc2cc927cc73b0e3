/*
 * On-screen A–Z plus back-arrow keyboard. The constructor loads the key and background bitmaps,
 * lays out the KeyButtons in rows of nine and sizes the background. onTouch picks the key under a
 * press and forwards the whole gesture to it until release.
 */
package com.lanvodex.knm.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.lanvodex.knm.R;
import com.lanvodex.knm.util.DisplayScale;

import java.io.IOException;

/**
 * 键盘视图
 * 
 */
public final class KeyboardView extends UiElement {

	/**
	 * 游戏主类引用
	 */
	GamePanel game;
	/**
	 * 按钮列表
	 */
	private KeyButton[] keys; // 27 个按钮
	Bitmap keyUpBitmap; // 按钮向上的位图
	Bitmap keyDownBitmap; // 按钮向下的位图
	/**
	 * 27 labels, so the layout gives three full rows of nine.
	 */
	private char[] letters = {'A','B','C','D','E','F','G','H','I','J','K','L','M',
			'N','O','P','Q','R','S','T','U','V','W','X','Y','Z','←'}; // 按钮字符 
	private Context context;

	private Bitmap bgBitmap; // 背景图
	private Rect bgSrc; // 背景图源位置和大小
	private Rect bgDst; // 背景图位置和大小
	Paint paint;  //画笔

	
	private KeyButton selectedKey; // 当前被选按钮
	
	/**
	 * 构造函数
	 * @param x 键盘初始屏幕位置X
	 * @param y 键盘初始屏幕位置Y
	 * @param game
	 * @param context 
	 */
	public KeyboardView(int x, int y, GamePanel game, Context context){
		this.x = x;
		this.y = y;
		this.game = game;
		this.context = context;
		try{
			keyUpBitmap = BitmapFactory.decodeStream(this.context.getAssets().open("img/game/button_up.png")); // 按钮向上的位图
			keyDownBitmap = BitmapFactory.decodeStream(this.context.getAssets().open("img/game/button_down.png")); // 按钮向下位图
			this.bgBitmap = BitmapFactory.decodeStream(this.context.getAssets().open("img/game/btn_bg.png"));
		} catch (IOException e){
			e.printStackTrace();
		}
		keys = new KeyButton[letters.length];
		int currentX = this.x + GamePanel.scaleWidth(22);
		int currentY = this.y + GamePanel.scaleHeight(16);

		// Keys advance by the scaled key width times 6/5, the same width KeyButton gives its
		// rectangle; after every ninth key (i = 8, 17) x returns to the left margin and y drops
		// one row.
		for (int i=0; i<letters.length; i++){ // 每行9个按钮 
			keys[i] = new KeyButton(this, currentX, currentY, letters[i]);
 			currentX = currentX + GamePanel.scaleWidth(keyUpBitmap.getWidth()) * 6 / 5;
			if ((i+1) % 9 == 0){
				currentX = this.x + GamePanel.scaleWidth(22);
				currentY = currentY + GamePanel.scaleHeight(keyUpBitmap.getHeight()) * 6 / 5;
			}
		}

		bgSrc = new Rect(0,0,bgBitmap.getWidth(),bgBitmap.getHeight()); // 布局 
		bgDst = new Rect(this.x, this.y, this.x +  GamePanel.scaleWidth(bgBitmap.getWidth()) * 6 / 5, this.y +  GamePanel.scaleHeight(bgBitmap.getHeight()) * 6 / 5);
		// width and height hold the background's absolute right and bottom edges, not its size.
		height = bgDst.bottom;
		width = bgDst.right;
		
		/*
		 * 初始化画笔
		 */
		paint = new Paint();
		paint.setAntiAlias(true); // 抗锯齿
		paint.setTextSize(DisplayScale.scale(12));
		paint.setColor(context.getResources().getColor(R.color.key_text)); // 按钮上的文字
		paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
	}

	/**
	 * 绘制所有按钮
	 */
	@Override
	public final void draw(Canvas canvas, Paint paint) {
		canvas.save();
		canvas.drawBitmap(bgBitmap, bgSrc, bgDst, paint);
		for (KeyButton key: keys){ // 逐个绘制按钮
			if (key != null) key.draw(canvas, paint);
		}
		canvas.restore();
	}

	/**
	 * 对按钮响应的逻辑，只在触摸事件为down时选择按钮
	 */
	@Override
	public final void onTouch(MotionEvent event) {
		int touchX = (int)event.getX(); // 选择按下按钮 
		int touchY = (int)event.getY();
		
		// A key is chosen only on a fresh press. The loop keeps the last key whose open bounds
		// contain the point, and a press between keys selects nothing.
		if (selectedKey == null && event.getAction() == MotionEvent.ACTION_DOWN){
			/*
			 * 看按了哪个键 
			 */
			for (KeyButton key: keys){
				if (touchX > key.x && touchX < key.upDst.right && touchY > key.y && touchY < key.upDst.bottom){
					selectedKey = key;
				}
			}
		}
		if (selectedKey != null) selectedKey.onTouch(event); // 触动事件传递给按钮
		// Cleared after forwarding, so the selected key still receives the release and can input
		// its letter; clearing first would drop every key press.
		if (event.getAction() == MotionEvent.ACTION_UP){ // 如果有按钮被抬起
			selectedKey = null;
		}
	}

}
