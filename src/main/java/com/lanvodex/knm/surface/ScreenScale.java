package com.lanvodex.knm.surface;

import android.util.DisplayMetrics;

/**
 * 密度相关
 * 适应不同的屏幕大小，名义分辨率为800x480
 * 
 */
public abstract class ScreenScale {
	public static float scaleX = 1f; // 宽度比例
	public static float scaleY = 1f; // 高度比例
	
	/**
	 * 计算当前设备分辨率与名义分辨率的比例系数
	 * @param metrics
	 */
	public static void initScale(DisplayMetrics metrics){
		// The nominal resolution is 800x480. A 1280x720 screen gives scaleX 1.6 and scaleY 1.5.
		scaleX = metrics.widthPixels / 800.0F;
		scaleY = metrics.heightPixels / 480.0F;
	}
	
	/**
	 * 根据比例对画面宽度进行缩放
	 * @param value 名义分辨率下某个位置的x坐标
	 * @return 
	 */
	public static int scaleWidth(int value){
		// The cast truncates toward zero: 5 * 1.5 = 7.5 becomes 7.
		return (int) (value * scaleX); // 实际分辨率下的位置 
	}
	
	/**
	 * 根据比例对画面高度进行缩放
	 * @param value 名义分辨率下某个位置的y坐标
	 * @return
	 */
	public static int scaleHeight(int value){
		return (int) (value * scaleY);
	}
}
