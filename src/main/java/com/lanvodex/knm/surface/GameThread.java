package com.lanvodex.knm.surface;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏线程
 *
 */
public final class GameThread extends Thread {

	// Both flags are set from other threads: volatile, or the paused spin below may never see them.
	private volatile boolean running = false; // 运行标志

	private int frameDelay = 1; // 每帧延时
	private int frameCount = 1; // 现在是第几帧
	private List sprites; /* 精灵*/

	private Handler handler; // 处理器，在其他地方传来信息
	public volatile boolean paused = false; // 暂停事件标志
	
	Context context; // 应用场景
	/**
	 * 游戏主类引用
	 */
	GamePanel game;
	
	
	/**
	 * 构造函数
	 * @param panel 游戏面板
	 * @param context
	 * @param handler
	 */
	public GameThread(ScreenScale panel, Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		sprites = new ArrayList();
		sprites.add(panel);
		// panel must really be a GamePanel, or this cast throws ClassCastException.
		game = (GamePanel) panel;
		
	}

	@Override
	public final void run() {
		// setRunning(false) ends the loop only after the current cycle finishes.
		while (this.running){ // 游戏运行中
			if (!paused){ // 不是由于中断事件挂起
				long cycleStartTime = System.currentTimeMillis();
				Canvas canvas = null;
				try {
					// Any Exception or Error here is swallowed. If draw throws,
					// unlockCanvasAndPost is skipped for that cycle.
					canvas = game.holder.lockCanvas();
					game.draw(canvas); // 调用绘制操作 
					game.holder.unlockCanvasAndPost(canvas);
				} catch (Exception e) {
				} catch (Error e){
				}
				long cycleEndTime = System.currentTimeMillis();
				// Frames are paced to at least 30 ms. For example, a 12 ms draw is followed by an
				// 18 ms sleep.
				if (cycleEndTime - cycleStartTime < 30){ // 每帧至少30毫秒
					try {
						sleep(30 - (cycleEndTime - cycleStartTime));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 暂停游戏线程，暂停背景音乐, 保存现场数据
	 */
	public final void pause() {
		// The flag is set first, so no further frame is drawn while sound is paused and the game
		// is saved.
		paused = true; // 暂停游戏主线程
		game.getSoundManager().pauseAll(); // 音效/背景音乐 
		game.saveGame();
	}

	/**
	 * 设置游戏线程的运行标志，决定是否结束线程
	 * @param isRunning
	 */
	public final void setRunning(boolean isRunning) {
		running = isRunning;
	}

	public final void saveGame() {
		game.saveGame();
	}

	/**
	 * 唤醒游戏主线程
	 */
	public final void resumeAndStart() {
		game.getSoundManager().resumeAll(); // 恢复声音 
		paused = false; // 继续窗口绘制 
		/*
		 * 读取保存的数据 
		 */
		new SaveDataThread(this).start();
	}
	
	public final boolean isRunning() {
		return running;
	}
	
	public static void noop(){}

}
