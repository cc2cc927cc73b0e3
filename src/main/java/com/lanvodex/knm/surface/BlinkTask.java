package com.lanvodex.knm.surface;

import java.util.TimerTask;

/**
 * 글자 색을 0.5초 간격으로 두 번 깜빡인다.
 */
final class BlinkTask extends TimerTask {
	final AnswerBoard owner;
	
	BlinkTask(AnswerBoard board) {
		owner = board;
	}
	
	/**
	 * Blocks the Timer thread for about two seconds. An interrupt only skips one wait, and the
	 * color ends as restingColor.
	 */
	@Override
	public void run() {
		int cycle = 0;
		while(cycle < 2) {
			owner.textColor = owner.blinkColor;
			try {
				Thread.sleep(500);
			} catch(InterruptedException e) {
				e.printStackTrace();
			}	
			owner.textColor = owner.restingColor;
			try {
				Thread.sleep(500);
			} catch(InterruptedException e) {
				e.printStackTrace();
			}
			++cycle;
		}
	}		
}
