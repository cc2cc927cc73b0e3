/*
 * Timer task that opens every cell of the listener's panel and clears its pressed look, running on
 * the Timer thread.
 */
package com.lanvodex.knm.surface;

import java.util.TimerTask;

final class ResetCellsTask extends TimerTask {
	final ShuffleListener owner;
	
	ResetCellsTask(ShuffleListener listener) {
		super();
		
		owner = listener;
	}
	
	@Override
	public void run() {
		for(GridCell cell: owner.panel.cells) {
			cell.setOpened(true);
			cell.setPressed(false);
		}
	}	
}
