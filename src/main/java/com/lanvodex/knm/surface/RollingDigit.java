/*
 * Slides one digit strip of a YuanbaoView vertically at constant speed. The view calls update each
 * frame while the roller is in its rollers list.
 */
package com.lanvodex.knm.surface;

/**
 * 数字滚动
 *
 */
final class RollingDigit {
	
	final YuanbaoView panel;

	private long startTime; // 开始时间
	private long duration; // 总时间
	private int distance; // 运动趋势 
	private int index; // 数字位
	private int startTop; // 初始顶边
	private int startBottom; // 初始底边
	
	public RollingDigit(YuanbaoView yuanbaoView, final int steps, final int digitIndex) {
		panel = yuanbaoView;
		startTime = System.currentTimeMillis();
		duration = Math.abs(steps * 100);
		distance = ScreenScale.scaleHeight(18) * steps;
		index = digitIndex;
		startTop = panel.timeDigitRects[index].top; // 初始线
		startBottom = panel.timeDigitRects[index].bottom;
	}

	/**
	 * 数字滚动!
	 */
	public final void update() {
		long currentTime = System.currentTimeMillis();
		long interval = currentTime - this.startTime;
		if (interval > duration){ // 动画结束 
			panel.timeDigitRects[index].top = startTop + distance;
			panel.timeDigitRects[index].bottom = startBottom + distance;
			// Queued in doneRollers because the view is still iterating rollers; the view removes
			// it after the loop.
			panel.doneRollers.add(this); // 运动结束，摘除 
		} else { // 运动过程中 
			// 滚动数据
			int movement = (int)(interval * distance / duration);
			panel.timeDigitRects[index].top = startTop + movement;
			panel.timeDigitRects[index].bottom = movement + startBottom;
		}
	}

}
