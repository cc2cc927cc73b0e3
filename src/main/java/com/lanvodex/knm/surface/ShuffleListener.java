/*
 * Shows every cell pressed, then after 500 ms a new Timer runs ResetCellsTask, which opens them
 * all.
 */
package com.lanvodex.knm.surface;

import java.util.Timer;

final class ShuffleListener implements CellActionListener {
	
	final CellGridPanel panel;
	
	ShuffleListener(CellGridPanel panel) {
		super();
		
		this.panel = panel;
	}

	@Override
	public void onCellOpened(GridCell opened) {
		for(GridCell cell: panel.cells) {
			cell.setPressed(true);
		}
		Timer reset = new Timer();
		reset.schedule(new ResetCellsTask(this), 500L);				
	}	
}
