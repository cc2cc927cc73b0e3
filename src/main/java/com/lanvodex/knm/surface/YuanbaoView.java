/*
 * Shows the player's yuanbao count as five rolling digits cut out of a tall digit strip, plus a
 * three-digit target, a slash and a three-digit question count. Changes arrive through addDelta
 * and wait in a queue. Each draw starts one queued change only when no digit is moving, creating a
 * RollingDigit for every digit that differs, then advances all rollers and draws the strips
 * clipped to the background.
 */
package com.lanvodex.knm.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.lanvodex.knm.db.QuestionDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 元宝视图
 *
 */
public final class YuanbaoView extends UiElement {
	
	/**
	 * The initial value is replaced by the constructor argument.
	 */
	public int yuanbaoCount=123;  //元宝数量	
	private Bitmap bgBitmap; // 背景图
	private Bitmap timeBitmap; // 用于滚动的数字图片
	private Bitmap yuanbaoBitmap;  //元宝
	private Bitmap slashBitmap; //斜杠
	private Bitmap frameBitmap; // 背景框图片
	private Bitmap digitsBitmap; // 数字图
	private Bitmap[] digits = new Bitmap[10]; // 数字0～9
	private Context context;
	List doneRollers; // 已结束的滚动
	private List rollers; // 正在滚动的数字
	private List pendingDeltas;

	private Rect bgSrc;  //背景图源位置和大小
	private Rect bgDst; //背景图位置和大小

	private Rect yuanbaoSrc; // 元宝源位置和大小
	private Rect yuanbaoDst; // 元宝位置和大小
	
	private Rect timeSrc;
	private Rect frameSrc;
	private Rect frameDst;
	Rect[] timeDigitRects; // 数字元宝图位置和大小
	private Rect[] slotRects = new Rect[7]; // 目标数、斜杠和题目数各个数字的位置
	private Rect digitSrc;
	
	private int[] targetDigits = new int[3]; // 目标数的各位数字
	private int[] questionCountDigits = new int[3]; // 题目数的各位数字
	public int displayedCount;  //题目数量  

	/**
	 * The x and y arguments place the widget; the inherited x, y, width and height fields are set
	 * to 0.
	 */
	public YuanbaoView(int x, int y, Context context,int yuanbaoCount){
		this.yuanbaoCount=yuanbaoCount;
		this.x = 0;
		width = 0;
		height = 0;
		this.y = 0;
		this.context = context;
		rollers = new ArrayList();
		doneRollers = new ArrayList();
		pendingDeltas = new ArrayList();
		loadBitmaps();
		bgSrc = new Rect(0,0,bgBitmap.getWidth(),bgBitmap.getHeight());
		

		// The background's right edge sits 50 nominal pixels left of x.
		bgDst = new Rect(x-ScreenScale.scaleWidth(50)-ScreenScale.scaleWidth(bgBitmap.getWidth()), y, x - ScreenScale.scaleWidth(50),
				y +ScreenScale.scaleHeight(bgBitmap.getHeight()-2));  // 元宝背景布局 
		
		yuanbaoSrc = new Rect(0,0,yuanbaoBitmap.getWidth(),yuanbaoBitmap.getHeight());
		yuanbaoDst = new Rect(bgDst.left-ScreenScale.scaleWidth(yuanbaoBitmap.getWidth()+5),bgDst.bottom-ScreenScale.scaleHeight(yuanbaoBitmap.getHeight()),bgDst.left-ScreenScale.scaleWidth(5),bgDst.bottom);
		timeSrc = new Rect(0, 0, timeBitmap.getWidth(), timeBitmap.getHeight());
		this.timeDigitRects = new Rect[5];
		
		for (int i=0; i<5; i++){ // 计算5位元宝数字的位置 
			// Digit i has place value 10^(4-i); the strip is raised by that digit times 18 so the
			// digit lands in the window. For 123 the digits are 0,0,1,2,3, and position 3 (digit
			// 2) is raised 36 scaled pixels. Only the low five digits appear.
			timeDigitRects[i] = new Rect(bgDst.left + ScreenScale.scaleWidth(timeBitmap.getWidth()*i + 2),bgDst.top + ScreenScale.scaleHeight(yuanbaoCount / (int)Math.pow(10, 4 - i) % 10 * -18),
					
				bgDst.left + ScreenScale.scaleWidth(timeBitmap.getWidth() + 1 + timeBitmap.getWidth() * i), // 数字所在位置
					bgDst.top + ScreenScale.scaleHeight(timeBitmap.getHeight() - yuanbaoCount / (int)Math.pow(10, 4 - i) % 10 * 18)); 
		}

		frameSrc = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
		frameDst = new Rect();
		frameDst.top = bgDst.top;
		frameDst.left = bgDst.right + ScreenScale.scaleWidth(5);
		frameDst.bottom = frameDst.top + ScreenScale.scaleHeight(frameBitmap.getHeight());
		frameDst.right = frameDst.left + ScreenScale.scaleWidth(frameBitmap.getWidth());
		
		digitSrc = new Rect(0, 0, digits[0].getWidth(), digits[0].getHeight());
		// Seven equal slots run left to right: 0–2 target, 3 slash, 4–6 question count.
		slotRects[0] = new Rect(frameDst.left + ScreenScale.scaleWidth(5),frameDst.top+ ScreenScale.scaleHeight(1), frameDst.left + ScreenScale.scaleWidth(5 + digits[0].getWidth()), 
				frameDst.top + ScreenScale.scaleHeight(1 + digits[0].getHeight()));
		for (int i=1; i<7; i++){
			slotRects[i] = new Rect(slotRects[i-1].right,
					slotRects[i-1].top,
					slotRects[i-1].right + ScreenScale.scaleWidth(digits[0].getWidth()),
					slotRects[i-1].top + ScreenScale.scaleHeight(digits[0].getHeight()));		
		}
		displayedCount = QuestionDatabase.getInstance(context).countQuestions(); // 显示数
		// Split into hundreds, tens and ones: 345 gives 3, 4, 5.
		questionCountDigits[2] = displayedCount % 10;
		questionCountDigits[0] = displayedCount / 100;
		questionCountDigits[1] = displayedCount / 10 % 10;
	}
	
	private void loadBitmaps(){
		
		try{
			this.bgBitmap = BitmapFactory.decodeStream(context.getAssets().open("img/game/yuanbao_bg.png"));
			this.timeBitmap = BitmapFactory.decodeStream(context.getAssets().open("img/game/yuanbao_time.png"));
			this.yuanbaoBitmap = BitmapFactory.decodeStream(context.getAssets().open("img/game/yuanbao.png"));
			this.frameBitmap = BitmapFactory.decodeStream(context.getAssets().open("img/game/kuang.png"));
			this.digitsBitmap = BitmapFactory.decodeStream(context.getAssets().open("img/game/shuzi.png"));
			this.slashBitmap = BitmapFactory.decodeStream(context.getAssets().open("img/game/xiegang.png"));
		} catch (IOException e){
			e.printStackTrace();
		}
		
		for (int i=0; i<10; i++){ // 从数字图中切出0～9 
			// The digit image stacks 0–9 vertically, each 10 wide and 18 high; digit i starts at y
			// = i*18.
			digits[i] = Bitmap.createBitmap(digitsBitmap, 0, i * 18, 10, 18);
		}
	}

	public final void setTarget(int targetScore){
		targetDigits[2] = targetScore % 10; // 个位数
		targetDigits[0] = targetScore / 100; // 百位数
		targetDigits[1] = targetScore / 10 % 10; // 十位数
	}

	@Override
	public final void draw(Canvas canvas, Paint paint) {
		canvas.save();
		canvas.drawBitmap(bgBitmap, bgSrc, bgDst,paint);
		canvas.drawBitmap(yuanbaoBitmap, yuanbaoSrc, yuanbaoDst, paint);
		canvas.drawBitmap(frameBitmap, frameSrc, frameDst, paint); // 绘制边框 
		
		for (int i=0; i<3; i++){
			canvas.drawBitmap(digits[targetDigits[i]], digitSrc, slotRects[i], paint); // 绘制目标数 
		}
		// The slash uses the digit source rectangle, so only its top-left 10x18 is drawn.
		canvas.drawBitmap(slashBitmap,digitSrc,slotRects[3],paint);//画斜杠
		for (int i=4; i<7; i++){
			canvas.drawBitmap(digits[questionCountDigits[i-4]], digitSrc, slotRects[i], paint); // 绘制题目数 
		}
		canvas.restore();
		canvas.save();
		// Clip to the background so strip parts outside the window stay hidden.
		canvas.clipRect(bgDst);
		// At most one delta is applied per frame, and only once all rollers have finished. The
		// count changes at once, and each changed digit rolls by old minus new: 129+1 rolls the
		// tens by -1 and the units 9→0 by +9, back down through 8…1 over 900 ms.
		if (rollers.size() == 0 && pendingDeltas.size() > 0){
			int delta = (Integer) pendingDeltas.get(0);
			int oldYuanBao = yuanbaoCount;
			yuanbaoCount = yuanbaoCount + delta;
			for (int i=0; i<5; i++){
				int newDigit = yuanbaoCount / (int)Math.pow(10, 4 - i) % 10;
				int oldDigit = oldYuanBao / (int)Math.pow(10, 4 - i) % 10;
				if (newDigit != oldDigit){
					rollers.add(new RollingDigit(this, oldDigit - newDigit, i));
				}
			}
			pendingDeltas.remove(0);
		}
		RollingDigit roller;
		Iterator iterator = rollers.iterator();
		while (iterator.hasNext()){
			roller = (RollingDigit) iterator.next();
			roller.update();
		}
		// Finished rollers are removed after the loop, not inside it.
		if (doneRollers.size() > 0){
			rollers.removeAll(doneRollers);
			doneRollers.clear();
		}
		for (int i=0; i<5; i++){
			canvas.drawBitmap(timeBitmap, timeSrc, timeDigitRects[i], paint);
		}
		canvas.restore(); // 计数显示 
	}

	@Override
	public final void onTouch(MotionEvent event) {
		
	}
	
	/**
	 * Queues a change; it takes effect on a later draw.
	 */
	public final void addDelta(final int value){
		pendingDeltas.add(value);
	}
}
