/*
 * Draws the character at the right screen edge and the timed Bubble animations it starts. The
 * constructor loads frames and derives the character and balloon rectangles from bitmap sizes.
 * showBubble picks frames and a random line by event type, and draw hands off to the live Bubble,
 * which reads this view's rectangles and paint.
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
 * 显示精灵视图。宽，高固定。
 *
 */
public final class CharacterView extends UiElement {
	
	/*
	 * 各种情况下的文本提示
	 */
	private String[] sleepTexts = {"加油呀，主人。","主人，您睡着了吗？","主人，你进入异次元了？","主人，我要睡着了。"}; // 答题过程中突然被打断 
	private String[] thinkTexts = {" 主人，您脑子短路了？","主人，您再好好想想！！","主人，我都猜出来了！","主人，你脑子让门挤扁了吗？"}; // 答错，开始解题 
	private String[] moneyTexts = {"没钱啦！，去赚点元宝吧。","盘缠不够了，卖点家当吧。"}; // 元宝不够 
	private String[] answerTexts = {"点个头啊，抓紧答题！","不要走神。","这位同学请你回答下这道问题"}; // 正在看题，不罗嗦，不废话。
	
	private Context context;
	private Bitmap renBitmap; // 人物静态
	private Bitmap waitFrame1, waitFrame2; // 闲置帧
	private Bitmap rightFrame1, rightFrame2; // 确定
	private Bitmap wrongFrame1, wrongFrame2; // 错误 
	private Bitmap staticFrame; // 静态帧
	public Bubble bubble; // 气泡
	Bitmap jinglingBitmap; // 精灵静态
	Rect waitSrc; // 等待动画的注视源位置和大小
	Rect characterRect; // 动态图位置和大小
	Rect jinglingSrc; // 精灵图源位置和大小 
	Rect bubbleRect; // 气泡位置和大小
	Paint paint; // 画笔
	
	public CharacterView(int x, int y, int width, Context context) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.context = context;
		// If any asset fails to open, the trace is printed and the remaining bitmaps stay null;
		// the layout below reads waitFrame1 and jinglingBitmap, so those two must load.
		try {
			// 密度相关 
			renBitmap = BitmapFactory.decodeStream(this.context.getAssets().open("img/game/ren.png"));
			waitFrame1 = BitmapFactory.decodeStream(this.context.getAssets().open("img/anim/wait_1.png"));
			waitFrame2 = BitmapFactory.decodeStream(this.context.getAssets().open("img/anim/wait_2.png"));
			rightFrame1 = BitmapFactory.decodeStream(this.context.getAssets().open("img/anim/right_1.png"));
			rightFrame2 = BitmapFactory.decodeStream(this.context.getAssets().open("img/anim/right_2.png"));
			wrongFrame1 = BitmapFactory.decodeStream(this.context.getAssets().open("img/anim/wrong_1.png"));
			wrongFrame2 = BitmapFactory.decodeStream(this.context.getAssets().open("img/anim/wrong_2.png"));
			staticFrame = BitmapFactory.decodeStream(this.context.getAssets().open("img/anim/static.png"));
			// 密度相关 
			jinglingBitmap = BitmapFactory.decodeStream(this.context.getAssets().open("img/game/jingling.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		waitSrc = new Rect(0, 0, waitFrame1.getWidth(), waitFrame1.getHeight());
		// height holds an absolute bottom edge: y plus half the wait frame's height, scaled.
		height = y + ScreenScale.scaleHeight(waitFrame1.getHeight() / 2);
		// Right-aligned to the screen: with scale 1 and a 200-pixel frame the box spans
		// screenWidth-100 to screenWidth, so frames draw at half their source size.
		characterRect = new Rect(GamePanel.screenWidth - ScreenScale.scaleWidth(waitFrame1.getWidth() / 2), y,
				GamePanel.screenWidth, height);
		jinglingSrc = new Rect(0, 0, jinglingBitmap.getWidth(), jinglingBitmap.getHeight());
		// The balloon sits 20 nominal pixels below the box top and extends left of it: with scale
		// 1 and a 300-pixel balloon image it runs from left-170 to left+70.
		bubbleRect = new Rect(characterRect.left - ScreenScale.scaleWidth(jinglingBitmap.getWidth() - 130),
				characterRect.top + ScreenScale.scaleHeight(20),
				characterRect.left + ScreenScale.scaleWidth(70),
				characterRect.top + ScreenScale.scaleHeight(20 + jinglingBitmap.getHeight()));
		
		/*
		 * 初始化画笔。
		 */
		paint = new Paint();
		// This paint is the one Bubble uses for balloon text; the paint passed to draw is used
		// only for bitmaps.
		paint.setColor(context.getResources().getColor(R.color.bubble_text));
		paint.setTextSize(DisplayScale.scale(12));		
		paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
		paint.setAntiAlias(true);
	}
	
	/**
	 * 开始显示动画 
	 * @param type
	 */
	public final void showBubble(int type){
		// Replaces any current bubble, so its animation restarts from zero; a type outside 0–4
		// leaves the current bubble untouched. Math.random() is below 1, so each index stays
		// within its array.
		switch(type){
		case 0: // 闲置状态，各种慵懒语气 
			bubble = new Bubble(this, waitFrame1, waitFrame2, sleepTexts[(int)(Math.random() * sleepTexts.length)]);
			break;
		case 1: // 正确 
			bubble = new Bubble(this, rightFrame1, rightFrame2, null); // 不需要气泡文本 
			break;
		case 2: // 开始解题
			bubble = new Bubble(this, wrongFrame1, wrongFrame2, thinkTexts[(int)(Math.random() * thinkTexts.length)]);
			break;
		case 3: // 元宝不够
			bubble = new Bubble(this, wrongFrame1, wrongFrame2, moneyTexts[(int)(Math.random() * moneyTexts.length)]);
			break;
		case 4: // 看题
			bubble = new Bubble(this, wrongFrame1, wrongFrame2, answerTexts[(int)(Math.random() * answerTexts.length)]);
			break;
		}
	}

	@Override
	public final void draw(Canvas canvas, Paint paint) {
		canvas.save();
		if (bubble != null){
			bubble.draw(canvas, paint);
		} else {
			// Without a bubble, the static frame fills the same box, using the wait frame's source
			// rectangle.
			canvas.drawBitmap(staticFrame, waitSrc, characterRect, paint);
		}
		canvas.restore();
	}

	@Override
	public final void onTouch(MotionEvent event) {
		// Every release this view receives triggers the type 4 line; no hit test is done here.
		if (event.getAction() == MotionEvent.ACTION_UP){
			showBubble(4); // 看题 
		}
	}

}
